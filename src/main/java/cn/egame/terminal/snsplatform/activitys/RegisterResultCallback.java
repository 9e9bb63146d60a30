/*
 * Finishes a registration attempt. A non-empty result is read as an AccessToken, which is stored
 * app-wide. The phone number and password held by the activity go into AccountStore, the activity
 * finishes, and the login is announced both by a broadcast intent and through SnsLoginSender. A
 * failed attempt shows the fade-in error layout only for status -5.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.model.AccessToken;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.server.handler.SnsLoginSender;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class RegisterResultCallback implements ResultCallback {
	final SDKRegisterActivity activity;
	RegisterResultCallback(SDKRegisterActivity activity){
		this.activity = activity;
	}
	@Override
    public final void onResult(final ArrayList result, int status, Object... objects) {
    	if (null != result && !result.isEmpty()) {// 返回信息
    		final AccessToken loginResult = (AccessToken)result.get(0);
    		SnsApp.setAccessToken(loginResult.getAccessToken());
    		AccountStore.setAccount(activity.phoneNumber);
    		AccountStore.setToken(activity.password);
    		// finish() does not destroy the activity at once, so it can still serve as the Context
    		// for the two broadcasts that follow.
    		activity.finish();
    		activity.sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_LOGIN"));
    		SnsLoginSender.broadcastLogin(activity, loginResult.getAccessToken());
    	} else {// 返回错误信息
    		// Any other failure status leaves the screen unchanged, with no message.
    		if (status == -5) {
				activity.errorLayout.setVisibility(View.VISIBLE);
				activity.errorLayout.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));// 错误信息动画
			}
    	}
    }
}
