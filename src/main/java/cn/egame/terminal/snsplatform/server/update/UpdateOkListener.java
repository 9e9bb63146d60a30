/*
 * Handles the confirm button of an update dialog by opening the update's download URL in a viewer,
 * recording that the update check happened, broadcasting an SDK exit action when the update is
 * forced, and then closing the dialog.
 */
package cn.egame.terminal.snsplatform.server.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.egame.terminal.snsplatform.server.prefs.SnsPrefs;

final class UpdateOkListener implements DialogInterface.OnClickListener {
	final UpdateDialog dialog;

	UpdateOkListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(this.dialog.updateItem.downloadUrl);
		if (uri != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(uri);
			this.dialog.startActivity(intent);
		}
		SnsPrefs.markUpdateChecked();
		if (UpdateManager.isForceUpdate(this.dialog.updateItem.isForce)) {
			Intent in = new Intent("cn.egame.terminal.snsplatform.config.ACTION_EXIT_SDK");
			this.dialog.sendBroadcast(in);
		}
		// The dialog finishes in every case, after the optional view and broadcast.
		this.dialog.finish();
	}
}
