/*
 * Asks the server on a worker thread whether the activity's phone number already has an account.
 * It then hands control back to the activity: postUiRunnable when the account exists,
 * startAutoVerify when it does not.
 */
package cn.egame.terminal.snsplatform.activitys;

import org.json.JSONObject;

import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.image.HttpImageLoader;

final class RegisterCheckThread extends Thread {

	final SDKRegisterActivity activity;

	RegisterCheckThread(SDKRegisterActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean exist = false;
		// The number is appended as it stands after the base check URL and "user_account=".
		String url = new StringBuilder(String.valueOf(ApiUrls.checkAccountUrl())).append("user_account=").append(this.activity.phoneNumber).toString();
		try {
			String jsonString = HttpImageLoader.fetchContent(url);
			JSONObject json = new JSONObject(jsonString);
			// Only an ext.is_exist of 1 counts, and a missing flag reads as 0. Any fetch or parse
			// failure, including a missing ext object, lands in the catch and is treated as not
			// existing.
			exist = json.getJSONObject("ext").optInt("is_exist", 0) == 1;
		} catch (Exception e) {
			exist = false;
		}

		if (exist) {
			SDKRegisterActivity.postUiRunnable(this.activity);
		} else {
			SDKRegisterActivity.startAutoVerify(this.activity);
		}
	}
}
