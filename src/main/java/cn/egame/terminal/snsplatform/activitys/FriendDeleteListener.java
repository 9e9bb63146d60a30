/*
 * Runs when the delete friend confirmation is accepted. It swaps the friend buttons, builds the
 * delete friendship URL with the access token and the viewed userId, and sends a GET whose reply
 * goes to FriendDeleteCallback.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;
import android.view.View;

import cn.egame.terminal.http.HttpHelper;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.Logger;

final class FriendDeleteListener implements DialogInterface.OnClickListener {
    final HomeMeActivity activity;

    FriendDeleteListener(HomeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The buttons swap at once, before the request answers. The error callback swaps them back.
        activity.deleteFriendButton.setVisibility(View.GONE);
        activity.addFriendButton.setVisibility(View.VISIBLE);
        // The URL is the delete friendship endpoint, then the access token parameter, then
        // "&friend_id=" and the userId of the viewed page.
        String url = ApiUrls.deleteFriendshipUrl() + SnsApp.getAccessTokenParam()
                + "&friend_id=" + activity.userId;
        Logger.logDebug("HomeMeActivity", url);
        new HttpHelper().get(url, new FriendDeleteCallback(this));
    }
}
