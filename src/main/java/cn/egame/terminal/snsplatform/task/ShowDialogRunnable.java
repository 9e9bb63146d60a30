/*
 * Creates the owning RequestTask's progress dialog, with an empty title and the wait message, and
 * stores it in the owner.
 */
package cn.egame.terminal.snsplatform.task;

import android.app.ProgressDialog;

import cn.egame.terminal.snsplatform.R;

final class ShowDialogRunnable implements Runnable {
	final RequestTask owner;

	ShowDialogRunnable(RequestTask ownerObj) {
		owner = ownerObj;
	}

	@Override
	public final void run() {
		// The last argument is the cancelable flag, so the owner's silent value decides whether
		// the dialog can be cancelled. DismissDialogRunnable later dismisses this dialog.
		owner.progressDialog = ProgressDialog.show(owner.activity, "",
				owner.activity.getString(R.string.dialog_msg_wait), true,
				owner.silent);
	}
}
