/*
 * Result listener for the request sent by FriendRequestClickListener, which reaches HomeMeActivity
 * through that listener's homeActivity field. A failure logs, restores the content and shows a
 * toast. A success logs the JSON and posts messages 1 and then 2, each with argument 0, to the
 * handlers registered in HandlerRegistry, without touching any view itself.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import org.json.JSONObject;

import cn.egame.terminal.http.JsonObjectListener;
import cn.egame.terminal.snsplatform.server.handler.HandlerRegistry;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.snsplatform.R;

//好友请求回调
final class FriendRequestCallback implements JsonObjectListener{
	
	final FriendRequestClickListener parentListener;

	FriendRequestCallback(FriendRequestClickListener parent){
		super();
		this.parentListener = parent;
	}

	@Override
	public final void onError(Exception exception){
		Logger.logError("HomeMeActivity", exception.getLocalizedMessage());
		// The confirmation hid the content; a failed request shows it again with a network toast.
		parentListener.homeActivity.loadingView.setVisibility(View.GONE);
		parentListener.homeActivity.contentView.setVisibility(View.VISIBLE);
		ToastUtils.showToast(R.string.toast_network_error);
	}

	@Override
	public final void onResult(JSONObject jsonobject){
		Logger.logInfo(jsonobject.toString());
		HandlerRegistry.sendToHandlers(1, 0);
		HandlerRegistry.sendToHandlers(2, 0);
	}
}
