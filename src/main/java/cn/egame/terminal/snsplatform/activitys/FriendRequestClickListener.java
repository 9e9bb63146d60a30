/*
 * Dialog button handler on HomeMeActivity: it hides the content behind the loading view, then
 * sends a GET to the URL from ServerUrls.deleteFriendshipUrl() for the activity's friendId, with
 * FriendRequestCallback handling the reply.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;
import android.view.View;

import cn.egame.terminal.net.JsonRequest;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.log.Logger;

/**
 * 对话框确认后，发出好友请求
 */
final class FriendRequestClickListener implements DialogInterface.OnClickListener{
	
	final HomeMeActivity homeActivity;

	FriendRequestClickListener(HomeMeActivity homeMeActivity){
		super();
		this.homeActivity = homeMeActivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i){
		homeActivity.contentView.setVisibility(View.GONE);
		homeActivity.loadingView.setVisibility(View.VISIBLE);
		// The URL is the base, then the access-token parameter, then friend_id; a friendId of 42
		// ends the string with "&friend_id=42".
		String s = ServerUrls.deleteFriendshipUrl()+ SnsApp.getAccessTokenParam() +"&friend_id="+homeActivity.friendId;
		Logger.logDebug("HomeMeActivity", s);
		JsonRequest request = new JsonRequest();
		request.get(s, new FriendRequestCallback(this));
	}
}
