/*
 * Forwards every change to the watched content as message 30 on the dialog's handler, which then
 * reads and checks the newest SMS.
 */
package cn.egame.terminal.snsplatform.server.verify;

import android.database.ContentObserver;
import android.os.Handler;

final class SmsObserver extends ContentObserver {
	final AutoVerifyDialog dialog;

	public SmsObserver(AutoVerifyDialog autoVerifyActivity, Handler handler) {
		super(handler);
		dialog = autoVerifyActivity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		// 1.短信内容发生变化
		dialog.handler.sendEmptyMessage(30);
	}
}
