/*
 * Runs in the background to read the newest SMS through the dialog and keep only a message that
 * starts with a fixed prefix. It takes the code between square brackets and checks it against the
 * server with the dialog's phone number, then posts 10 on a match and 20 otherwise.
 */
package cn.egame.terminal.snsplatform.server.verify;

import android.text.TextUtils;

import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.image.HttpImageLoader;

import org.json.JSONObject;

final class CodeCheckThread extends Thread {
	final AutoVerifyDialog dialog;

	CodeCheckThread(AutoVerifyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		String body = dialog.readLatestSmsCode();
		if (TextUtils.isEmpty(body)) {
			return;
		}
		if (body.startsWith("蚂蚁屋验证码")) {
			// Missing or reversed brackets post nothing; for example, "[12]" gives indexes 0 and
			// 3, so the code is "12".
			if (body.indexOf("]") <= body.indexOf("[")) {
				return;
			}
			body = body.substring(body.indexOf("[") + 1, body.indexOf("]"));
			String url = ApiUrls.verifyCodeUrl() + "checkCode=" + body + "&phone="
					+ dialog.phoneNumber;
			try {
				String content = HttpImageLoader.fetchContent(url);
				JSONObject root = new JSONObject(content);
				if (root.getJSONObject("ext").getBoolean("main")) {
					dialog.handler.sendEmptyMessage(10);
				} else {
					dialog.handler.sendEmptyMessage(20);
				}
			} catch (Exception e) {
			}
		}
	}
}
