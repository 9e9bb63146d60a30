/*
 * Click handler that switches the friend list footer to its loading state and then calls
 * FriendMineFragment.loadMore; unlike the scroll listener, it does not advance page first.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.view.View;

final class FriendMineClickListener implements View.OnClickListener {
    final FriendMineFragment fragment;

    FriendMineClickListener(FriendMineFragment thiz) {
        fragment = thiz;
    }

    @Override
    public final void onClick(final View v) {
        fragment.footer.showLoading();
        FriendMineFragment.loadMore(fragment);
    }
}
