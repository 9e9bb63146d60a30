/*
 * Runs each step of the verification flow on the UI thread, where the activity creates it,
 * switching on codes sent by the dialog, both threads and the observer. Code 0 animates the status
 * text, 40 starts watching SMS conversations, 30 checks the newest SMS again, and 10 or 20 dismiss
 * the dialog, unregister the observer and finish.
 */
package cn.egame.terminal.snsplatform.server.verify;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.snsplatform.api.AppConfig;

final class AutoVerifyHandler extends Handler {
	final AutoVerifyDialog dialog;

	AutoVerifyHandler(AutoVerifyDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// Reschedules itself only while the dialog is showing, so the animation stops once it
			// is dismissed; text matching no frame is left unchanged.
			if ((dialog.progressDialog != null) && (dialog.statusText != null)
					&& (dialog.progressDialog.isShowing())) {
				String curText = dialog.statusText.getText().toString();
				if (curText.equals(dialog.statusTexts[0])) {
					dialog.statusText.setText(dialog.statusTexts[1]);
				} else if (curText.equals(dialog.statusTexts[1])) {
					dialog.statusText.setText(dialog.statusTexts[2]);
				} else if (curText.equals(dialog.statusTexts[2])) {
					dialog.statusText.setText(dialog.statusTexts[0]);
				}
				this.dialog.handler.sendEmptyMessageDelayed(0, 1000L);
			}
			break;
		case 10:
			if ((dialog.progressDialog != null)
					&& (dialog.progressDialog.isShowing())) {
				dialog.progressDialog.dismiss();
			}
			if (dialog.smsObserver != null) {
				dialog.getContentResolver().unregisterContentObserver(
						dialog.smsObserver);
				dialog.smsObserver = null;
			}
			// Success path: SmsCodeThread sets verifyCode just before it sends message 10.
			dialog.setResult(Activity.RESULT_OK, new Intent().putExtra(
					"some_data", dialog.verifyCode));
			dialog.finish();
			break;
		case 20:
			if ((dialog.progressDialog != null)
					&& (dialog.progressDialog.isShowing())) {
				dialog.progressDialog.dismiss();
			}
			if (dialog.smsObserver != null) {
				dialog.getContentResolver().unregisterContentObserver(
						dialog.smsObserver);
				dialog.smsObserver = null;
			}
			// Any other ending, including the 30 second timeout, returns RESULT_FIRST_USER with no
			// data.
			dialog.setResult(Activity.RESULT_FIRST_USER);
			dialog.finish();
			break;
		case 30:
			// Allows three SmsCodeThread runs: changes one to three each start a thread, and the
			// fourth unregisters the observer so no more 30 messages arrive.
			if (dialog.retryCount != 3) {
				new SmsCodeThread(dialog).start();
				dialog.retryCount += 1;
			} else if (dialog.smsObserver != null) {
				dialog.getContentResolver().unregisterContentObserver(
						dialog.smsObserver);
				dialog.smsObserver = null;
			}
			break;
		case 40:
			// Creates the observer once and reuses it if message 40 repeats; registering with true
			// means changes to descendant URIs notify it too.
			if (dialog.smsObserver == null) {
				dialog.smsObserver = new SmsContentObserver(dialog,
						new Handler());
			}
			dialog.getContentResolver().registerContentObserver(
					AppConfig.conversationsUri, true, dialog.smsObserver);
		}
	}
}
