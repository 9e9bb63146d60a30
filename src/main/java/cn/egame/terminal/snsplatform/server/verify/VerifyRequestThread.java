/*
 * Asks the server, on a background thread, to send a code to the phone number; an empty or failed
 * reply ends the dialog with message 20.
 */
package cn.egame.terminal.snsplatform.server.verify;

import android.text.TextUtils;

import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.http.HttpUtils;

final class VerifyRequestThread extends Thread {
	final AutoVerifyDialog dialog;

	VerifyRequestThread(AutoVerifyDialog dialog) {
		this.dialog = dialog;
	}

	public final void run() {
		String param = ServerUrls.getVerifyCodeUrl() + "phone="
				+ this.dialog.phoneNumber + "&type=" + this.dialog.verifyType;
		String result = null;
		try {
			result = HttpUtils.httpGet(param);
		} catch (Exception e) {
		}
		// Any non-empty reply counts as sent; its content is not parsed.
		if (TextUtils.isEmpty(result)) {
			this.dialog.handler.sendEmptyMessage(20);
		} else {
			this.dialog.handler.sendEmptyMessage(40);
		}
	}
}
