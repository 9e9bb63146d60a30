/*
 * Dialog button handler that dismisses the dialog and then finishes the community activity group
 * that owns it.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

final class ExitDialogClickListener
implements DialogInterface.OnClickListener {
	final CommunityActivityGroup activity;
	
	ExitDialogClickListener(CommunityActivityGroup activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		activity.finish();
	}

}
