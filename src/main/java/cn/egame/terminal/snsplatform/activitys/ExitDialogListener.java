/*
 * Dismisses the dialog and then finishes the community activity group, whatever button was
 * pressed, since which is ignored.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {

	final CommunityActivityGroup activity;
	
	ExitDialogListener(CommunityActivityGroup activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
	

}
