/*
 * Retry button for the "who is playing" list. It puts the footer into its loading state and then
 * asks SDKGameWhoIsPlayingActivity to refresh.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class WhoIsPlayingRetryListener implements View.OnClickListener {
    final SDKGameWhoIsPlayingActivity activity;

    WhoIsPlayingRetryListener(SDKGameWhoIsPlayingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.footerLoader.showLoading();
        this.activity.refresh();
    }
}
