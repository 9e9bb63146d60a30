/*
 * Retry button for the "you may like" list. It puts the footer into its loading state and then
 * asks SDKGameYouMayLikeActivity to refresh.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class YouMayLikeRetryListener implements View.OnClickListener {
    final SDKGameYouMayLikeActivity activity;

    YouMayLikeRetryListener(SDKGameYouMayLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.footerLoader.showLoading();
        this.activity.refresh();
    }
}
