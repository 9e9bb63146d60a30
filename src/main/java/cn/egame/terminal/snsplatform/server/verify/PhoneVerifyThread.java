/*
 * Asks the server in the background to send a code to the dialog's phone number. It then posts 40
 * to start SMS listening, or 20 to end verification as failed.
 */
package cn.egame.terminal.snsplatform.server.verify;

import android.text.TextUtils;

import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.image.HttpImageLoader;

final class PhoneVerifyThread extends Thread {
	final AutoVerifyDialog dialog;

	PhoneVerifyThread(AutoVerifyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		String url = ApiUrls.getCodeUrl() + "phone=" + dialog.phoneNumber;
		String content = null;
		try {
			content = HttpImageLoader.fetchContent(url);
		} catch (Exception e) {
		}
		// A request that throws leaves content null, so it counts as failure.
		if (TextUtils.isEmpty(content)) {
			dialog.handler.sendEmptyMessage(20);
		} else {
			dialog.handler.sendEmptyMessage(40);
		}
	}
}
