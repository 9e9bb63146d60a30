/*
 * Handles the update dialog's confirm button. It starts the download, marks the prompt as
 * answered, then exits the process for a forced update or closes the dialog activity.
 */
package cn.egame.terminal.snsplatform.server.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import cn.egame.terminal.snsplatform.server.download.UpdateDownloader;
import cn.egame.terminal.snsplatform.server.prefs.SnsPrefs;

/**
 * 确认升级
 * 
 * 
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {

	final UpdateDialog dialog;

	UpdateConfirmListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// API 9及以上交由下载器下载，否则以 ACTION_VIEW 打开下载地址
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			UpdateDownloader.getInstance().startUpgrade(
					this.dialog.updateItem);
		} else {
			// Before API 9 the URL is opened in whatever app handles the view action, so
			// downloading and installing are left to that app.
			Uri upgradeUrl = Uri.parse(this.dialog.updateItem.downloadUrl);
			if (upgradeUrl != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(upgradeUrl);
				this.dialog.startActivity(intent);
			}
		}
		// 本次确认过了，标记
		SnsPrefs.markUpdateChecked();
		// 强制升级直接退出
		if (UpdateManager.isForceUpdate(this.dialog.updateItem.isForce)) {
			System.exit(0);
		}
		// finish掉
		this.dialog.finish();

	}
}
