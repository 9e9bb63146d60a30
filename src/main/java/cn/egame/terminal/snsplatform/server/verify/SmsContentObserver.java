/*
 * Turns every change on the watched URI into message 30, and the handler then decides whether to
 * check the newest SMS again.
 */
package cn.egame.terminal.snsplatform.server.verify;

import android.database.ContentObserver;
import android.os.Handler;

final class SmsContentObserver extends ContentObserver {
	final AutoVerifyDialog dialog;

	public SmsContentObserver(AutoVerifyDialog dialog, Handler handler) {
		super(handler);
		this.dialog = dialog;
	}

	public final void onChange(boolean selfChange) {
		this.dialog.handler.sendEmptyMessage(30);
	}
}
