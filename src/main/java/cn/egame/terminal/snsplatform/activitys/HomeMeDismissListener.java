/*
 * Dismisses the clicked dialog for any button index, just as HomeMeCancelListener does, and
 * likewise only stores its HomeMeActivity.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.DialogInterface;

final class HomeMeDismissListener implements DialogInterface.OnClickListener {
	final HomeMeActivity homeActivity;

	HomeMeDismissListener(HomeMeActivity homeMeActivity) {
		super();
		homeActivity = homeMeActivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
