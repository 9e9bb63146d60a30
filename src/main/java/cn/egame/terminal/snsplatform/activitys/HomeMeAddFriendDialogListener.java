/*
 * Runs when the dialog's button is clicked. It swaps the activity's buttons so that delete is
 * hidden and add is shown, then sends a GET for the friendship URL with a callback that logs the
 * reply and dispatches messages.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;
import android.view.View;

import cn.egame.terminal.http.HttpHelper;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.Logger;

final class HomeMeAddFriendDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final HomeMeActivity activity;

	HomeMeAddFriendDialogListener(HomeMeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		// The buttons are swapped before the request goes out, and the callback never changes them
		// again, so they stay swapped whatever the reply is.
		activity.deleteFriendButton.setVisibility(View.GONE);
		activity.addFriendButton.setVisibility(View.VISIBLE);
		// The URL is the ApiUrls base, then the access token parameter, then "&friend_id=" and the
		// activity's userId, so friend_id is appended to whatever query the first two parts form.
		String url = (ApiUrls.setFriendshipUrl() + SnsApp.getAccessTokenParam())
				+ "&friend_id=" + activity.userId;
		Logger.logDebug("HomeMeActivity", url);
		(new HttpHelper()).get(url, new HomeMeAddFriendCallback(this));
	}
}
