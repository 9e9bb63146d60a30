/*
 * Asks the server on a worker thread whether the register screen's phone number is already an
 * account, and reports back through onPhoneExist or onPhoneNotExist, both called on this thread.
 */
package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.http.HttpUtils;

/**
 * 检查帐户是否已经被注册的工作线程
 */
final class AccountExistenceChecker extends Thread {

	final SDKRegisterActivity activity;
	
	AccountExistenceChecker(SDKRegisterActivity thiz, String threadName) {
		super(threadName);
		this.activity = thiz;
		
	}

	@Override
	public final void run() {
		boolean exist = true;
		StringBuilder builder = new StringBuilder(String.valueOf(ServerUrls.getCheckAccountUrl()));
		builder.append("user_account=").append(activity.phone);
		String url = builder.toString();
		try {
			// 进行Get方式网络请求
			String json = HttpUtils.httpGet(url);
			JSONObject obj = new JSONObject(json);
			JSONObject ext = obj.getJSONObject("ext");
			int isExist = ext.optInt("is_exist", 0);
			// Only is_exist equal to 1 counts as existing; a missing field defaults to 0.
			if (isExist != 1) {
				exist = false;
			}
		} catch (Exception e) {
			// Any network or JSON failure is treated as not existing.
			exist = false;
		}
		if (exist) {
			activity.onPhoneExist();
		} else {
			activity.onPhoneNotExist();
		}
	}
}
