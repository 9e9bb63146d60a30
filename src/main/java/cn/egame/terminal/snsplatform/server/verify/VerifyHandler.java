/*
 * Drives automatic phone verification on the dialog's thread. Message 40 registers the SMS
 * observer, each 30 starts a code check until three have run, 10 and 20 close the dialog with OK
 * or first-user results, and 0 cycles the status text.
 */
package cn.egame.terminal.snsplatform.server.verify;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.snsplatform.config.SnsGlobals;

final class VerifyHandler extends Handler {
	final AutoVerifyDialog dialog;

	VerifyHandler(AutoVerifyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 3.读取短信
		case 30:
			// After three started checks the observer is dropped, so later SMS changes trigger no
			// more reads.
			if (dialog.retryCount == 3) {
				if (dialog.smsObserver != null) {
					dialog.getContentResolver().unregisterContentObserver(dialog.smsObserver);
					dialog.smsObserver = null;
				}
			} else {
				// 读取短信
				new CodeCheckThread(dialog).start();
				dialog.retryCount++;
			}
			break;
		// 5.校验成功
		case 10:
			if (dialog.progressDialog != null && dialog.progressDialog.isShowing()) {
				dialog.progressDialog.dismiss();
			}
			// Unregistering first stops further change callbacks from posting to this handler
			// after finish.
			if (dialog.smsObserver != null) {
				dialog.getContentResolver().unregisterContentObserver(dialog.smsObserver);
				dialog.smsObserver = null;
			}
			dialog.setResult(Activity.RESULT_OK);
			dialog.finish();
			break;
		// 6.校验失败或超时
		case 20:
			if (dialog.progressDialog != null && dialog.progressDialog.isShowing()) {
				dialog.progressDialog.dismiss();
			}
			if (dialog.smsObserver != null) {
				dialog.getContentResolver().unregisterContentObserver(dialog.smsObserver);
				dialog.smsObserver = null;
			}
			dialog.setResult(Activity.RESULT_FIRST_USER);
			dialog.finish();
			break;
		// 2.请求成功，开始监听短信
		case 40:
			// An existing observer is reused rather than replaced.
			if (dialog.smsObserver == null) {
				dialog.smsObserver = new SmsObserver(dialog, new Handler());
			}
			// 注册短信接收类
			dialog.getContentResolver().registerContentObserver(
					SnsGlobals.mmsConversationsUri, true, dialog.smsObserver);
			break;
		case 0:
			// 转一个圈
			if (dialog.progressDialog == null || dialog.statusText == null) {
				return;
			}
			if (dialog.progressDialog.isShowing()) {
				String content = dialog.statusText.getText().toString();
				// The text steps through messages 0, 1, 2 and back to 0. Text that matches none of
				// them stays unchanged, but the tick is still rescheduled.
				if (content.equals(dialog.messages[0])) {
					dialog.statusText.setText(dialog.messages[1]);
				} else if (content.equals(dialog.messages[1])) {
					dialog.statusText.setText(dialog.messages[2]);
				} else if (content.equals(dialog.messages[2])) {
					dialog.statusText.setText(dialog.messages[0]);
				}
				// The loop ends once the progress dialog is no longer showing.
				dialog.handler.sendEmptyMessageDelayed(0, 1000);
			}
			break;
		default:
			break;
		}
	}
}
