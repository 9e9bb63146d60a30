/*
 * Click handler for the screenshot list footer: it shows the footer's loading state, then asks
 * SdkGameScreenshotActivity to load the next page.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class ScreenshotRefreshClickListener implements View.OnClickListener {
    final SdkGameScreenshotActivity activity;

    ScreenshotRefreshClickListener(SdkGameScreenshotActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.footer.showLoading();
        activity.loadNextPage();
    }
}
