/*
 * Handles the update dialog's cancel button. It records that the prompt was answered, exits the
 * whole process for a forced update, and otherwise closes the dialog activity.
 */
package cn.egame.terminal.snsplatform.server.update;

import android.content.DialogInterface;

import cn.egame.terminal.snsplatform.server.prefs.SnsPrefs;

/**
 * 确认关闭
 * 
 * 
 */
final class UpdateCancelListener implements DialogInterface.OnClickListener {

	final UpdateDialog dialog;

	UpdateCancelListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 本次关闭了，标记
		SnsPrefs.markUpdateChecked();
		// 强制升级直接退出
		if (UpdateManager.isForceUpdate(this.dialog.updateItem.isForce)) {
			System.exit(0);
		}
		// finish掉
		this.dialog.finish();
	}
}
