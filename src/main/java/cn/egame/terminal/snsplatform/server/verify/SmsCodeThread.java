/*
 * Off the UI thread, reads the newest SMS, extracts the code between brackets and asks the server
 * to check it, then reports acceptance (10) or rejection (20) to the dialog's handler.
 */
package cn.egame.terminal.snsplatform.server.verify;

import android.text.TextUtils;

import org.json.JSONObject;

import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.http.HttpUtils;

final class SmsCodeThread extends Thread {
	final AutoVerifyDialog dialog;

	SmsCodeThread(AutoVerifyDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		String tmpSmsCode = this.dialog.readLatestSmsCode();
		if ((!TextUtils.isEmpty(tmpSmsCode)) && (tmpSmsCode.startsWith("示例应用验证码"))) {
			int open = tmpSmsCode.indexOf("[");
			int close = tmpSmsCode.indexOf("]");
			// Example: "示例应用验证码[123456]" gives open 7, close 14 and code "123456"; a missing ']'
			// makes close -1 and returns here.
			if (close <= open) {
				return;
			}
			String checkCode = tmpSmsCode.substring(open + 1, close);
			String param = ServerUrls.getVerifyCodeCheckUrl() + "check_code=" + checkCode
					+ "&phone=" + this.dialog.phoneNumber + "&type=" + this.dialog.verifyType;
			// Any exception sends no message, so the timeout or a later SMS change ends the wait.
			try {
				String result = HttpUtils.httpGet(param);
				JSONObject json = new JSONObject(result);
				JSONObject extJson = json.getJSONObject("ext");
				if (extJson.getBoolean("main")) {
					dialog.verifyCode = checkCode;
					this.dialog.handler.sendEmptyMessage(10);
				} else {
					this.dialog.handler.sendEmptyMessage(20);
				}
			} catch (Exception e) {
			}
		}
	}
}
