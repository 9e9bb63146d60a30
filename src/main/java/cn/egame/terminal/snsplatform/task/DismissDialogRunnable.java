/*
 * Dismisses the owning RequestTask's progress dialog, which ShowDialogRunnable must have created
 * first.
 */
package cn.egame.terminal.snsplatform.task;

final class DismissDialogRunnable implements Runnable {
	final RequestTask owner;

	DismissDialogRunnable(RequestTask ownerObj) {
		owner = ownerObj;
	}

	@Override
	public final void run() {
		owner.progressDialog.dismiss();
	}
}
