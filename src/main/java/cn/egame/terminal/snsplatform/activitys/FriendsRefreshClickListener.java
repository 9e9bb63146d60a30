/*
 * Retry handler for the friends footer. It switches the footer to its loading state and requests
 * the current page again without changing the page number.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class FriendsRefreshClickListener implements View.OnClickListener {
    final FriendsActivity activity;

    FriendsRefreshClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.loadMoreFooter.showLoading();
        this.activity.loadFriends();
    }
}
