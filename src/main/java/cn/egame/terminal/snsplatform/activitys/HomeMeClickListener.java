/*
 * Retry handler for HomeMeActivity's list footer. It shows the loading state before starting the
 * reload.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class HomeMeClickListener implements View.OnClickListener {
    final HomeMeActivity activity;

    HomeMeClickListener(HomeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.footerView.showLoading();
        activity.retryLoad();
    }
}
