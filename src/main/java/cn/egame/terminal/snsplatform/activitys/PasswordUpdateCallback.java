/*
 * Handles the server reply to a password change. On success it stores any returned access token,
 * records the new password through AccountStore and closes the activity; any other result code
 * only shows a failure toast.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理密码更新应答, 成功则更新egame账号
 */
final class PasswordUpdateCallback implements
		ResultCallback {

	final SDKGameUpdatePasswordActivity activity;
	/**
	 * Kept from construction so it is saved only after the server reports success.
	 */
	private final String newPassword;
	PasswordUpdateCallback(SDKGameUpdatePasswordActivity activity,String password) {
		this.activity = activity;
		this.newPassword = password;
	}

	@Override
	public final void onResult(ArrayList resultList, int result, Object... resp) {
		if (result == 0) {
			if (resp != null) {
				try {
					// The first extra argument is expected to be the JSON response text.
					JSONObject json = new JSONObject((String)resp[0]);
					String access_token = json.optString("access_token");
					// An empty or absent access_token leaves the current token unchanged.
					if (!TextUtils.isEmpty(access_token)) {
						SnsApp.setAccessToken(access_token);
					}
				} catch (JSONException e) {
					// Unparseable JSON clears the token and broadcasts the login action, yet the
					// success steps below still run.
					LogUtil.logInfo(e.getLocalizedMessage());
					SnsApp.setAccessToken((String)null);
					this.activity.sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_LOGIN"));
				}
			}
			
			// 記錄密碼并退出
			AccountStore.setToken(newPassword);
			Toast.makeText(this.activity, "密码修改成功", Toast.LENGTH_SHORT).show();
			this.activity.finish();
		} else {
			Toast.makeText(this.activity, "密码修改失败", Toast.LENGTH_SHORT).show();
		}
	}
}
