/*
 * Checks the verification code on a worker thread and reports to the verify screen's handler. It
 * sends message 30 after storing the token on success, and message 40 on a false result or any
 * failure.
 */
package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

import cn.egame.terminal.snsplatform.http.HttpUtils;

/**
 * 检查电话Token一致性的工作线程类
 */
final class VerifyCheckThread extends Thread {

	final SDKVerifyManualActivity activity;

	private final String token;

	VerifyCheckThread(SDKVerifyManualActivity vma, String token) {
		super();
		activity = vma;
		this.token = token;
	}

	@Override
	public final void run() {
		// Each attempt uses up one retry before the request is made.
		activity.retryCount -= 1;
		// 进行网络请求
		try {
			String json = HttpUtils.httpGet(SDKVerifyManualActivity.buildCheckCodeUrl(activity));
			JSONObject obj = new JSONObject(json);
			JSONObject ext = obj.getJSONObject("ext");
			boolean exist = ext.getBoolean("main");
			if (exist) {
				activity.token = token;
				activity.handler.sendEmptyMessage(30);
			} else {
				activity.handler.sendEmptyMessage(40);
			}
		} catch (Exception e) {
			// 验证失败
			activity.handler.sendEmptyMessage(40);
		}
	}
}
