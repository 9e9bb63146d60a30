/*
 * On a click, switches the screenshot activity's footer to its loading state, then requests the
 * next page of screenshots.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class ScreenshotClickListener implements View.OnClickListener {
	final SdkGameScreenshotActivity activity;

	@Override
	public final void onClick(View view) {
		activity.footer.showLoading();

		activity.loadNextPage();
	}
	ScreenshotClickListener(SdkGameScreenshotActivity activity){
        this.activity = activity;
    }

}
