/*
 * Dialog button listener for the profile activity that closes the dialog it was clicked in; the
 * activity reference it stores is never read.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

final class HomeMeDismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final HomeMeActivity activity;

	HomeMeDismissDialogListener(HomeMeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
