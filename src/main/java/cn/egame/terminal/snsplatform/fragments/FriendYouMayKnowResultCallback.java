/*
 * Reacts to a request result on the recommendation screen by status alone and ignores the list.
 * Status 0 hides the network error view, shows the list and calls loadRecommendations. Status 1
 * shows the error view and hides the list, and any other status changes nothing.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.view.View;

import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class FriendYouMayKnowResultCallback implements ResultCallback {
    final FriendYouMayKnowFragment fragment;

    FriendYouMayKnowResultCallback(FriendYouMayKnowFragment thiz) {
        fragment = thiz;
    }

    @Override
    public final void onResult(ArrayList list, int status, Object... extraData) {
        switch (status) {
        case 0:
            fragment.networkErrorView.setVisibility(View.GONE);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.loadRecommendations();
            break;
        case 1:
            fragment.networkErrorView.setVisibility(View.VISIBLE);
            fragment.listView.setVisibility(View.GONE);
            break;
        }
    }
}
