/*
 * Handles the login response. A first AccountInfo with a non-empty token means success: the token,
 * user info, phone and password are saved, the login and rank-change broadcasts go out, and the
 * screen finishes with RESULT_OK. Every other outcome fades in the error layout.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.model.AccountInfo;
import cn.egame.terminal.snsplatform.server.account.AccountSession;

import java.util.ArrayList;

/**
 * 登录的网络请求结果回调
 */
final class LoginCallback implements ResultCallback {

	final SDKLoginActivity activity;

	/**
	 * The phone and password typed for this attempt, saved only on success.
	 */
	private final String phone;

	private final String password;

	LoginCallback(SDKLoginActivity activity, String phone, String password) {
		this.activity = activity;
		this.phone = phone;
		this.password = password;
	}

	@Override
	public final void onResult(ArrayList dataList, int statusCode,
									Object... extras) {
		// Stays true for a null list, an empty list or an empty token, and each of these shows the
		// error.
		boolean needToast = true;
		if (null != dataList) {
			if (!dataList.isEmpty()) {
				AccountInfo info = (AccountInfo) dataList.get(0);
				if (!TextUtils.isEmpty(info.getToken())) {
					/* 设定Token，保存账户信息，持久化保存 */
					SnsApp.setAccessToken(info.getToken());
					AccountSession.setUserInfo(info.getUserInfo());
					AccountSession.saveAccount(phone);
					AccountSession.savePassword(password);
					needToast = false;
					// 广播事件
					activity.sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_LOGIN"));
					activity.sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_CHANGE_RANK"));
					// The result is set before finish so the caller receives RESULT_OK.
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			}
		}
		if (needToast) {
			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.errorLayout.startAnimation(AnimationUtils.loadAnimation(activity,
							android.R.anim.fade_in));
		}
	}
}
