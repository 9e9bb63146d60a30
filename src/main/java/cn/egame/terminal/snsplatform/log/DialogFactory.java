/*
 * Builds a cancelable progress dialog showing the localized "please wait" string, and logs the
 * context it was created for.
 */
package cn.egame.terminal.snsplatform.log;

import android.app.ProgressDialog;
import android.content.Context;

import cn.egame.terminal.snsplatform.R;

public final class DialogFactory {

	public static ProgressDialog createProgressDialog(Context context) {
		String pleaseWait = context.getResources().getString(
				R.string.egame_dialog_please_wait);
		Logger.logDebug("wz", "" + context + "=================");
		ProgressDialog dialog = new ProgressDialog(context);
		// The dialog is returned unshown, so the caller must call show().
		dialog.setCancelable(true);
		dialog.setMessage(pleaseWait);
		return dialog;
	}
	
}
