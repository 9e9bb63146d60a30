/*
 * Retry button in the dynamics list footer: it shows the footer's loading state, then calls
 * loadMore again without changing page.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class DynamicRetryClickListener implements View.OnClickListener {
    final SDKGameDynamicActivity activity;

    DynamicRetryClickListener(SDKGameDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.footerLoader.showLoading();
        SDKGameDynamicActivity.loadMore(this.activity);
    }
}
