/*
 * Handles a finished system download off the main thread. It first checks that the id in the
 * intent is one this app recorded, then reads the download's status from the download manager. A
 * successful download with a local URI is handed to the installer, and upgrade mode is switched on
 * when that id equals the stored upgrade task id.
 */
package cn.egame.terminal.snsplatform.server.receiver;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import cn.egame.terminal.install.ApkInstaller;
import cn.egame.terminal.snsplatform.server.prefs.DownloadPrefs;
import cn.egame.terminal.snsplatform.server.prefs.SnsPrefs;

/**
 * 异步处理下载完成
 * 
 * 
 */
final class DownloadCompleteThread extends Thread {

	private final Intent intent;
	private final Context context;
	final DownloadReceiver receiver;

	DownloadCompleteThread(DownloadReceiver receiver, Intent intent,
			Context context) {
		super();
		this.receiver = receiver;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public final void run() {
		long receivedId = intent.getLongExtra(
				DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		// The -1 fallback means the intent had no id extra. Only ids for which removeTaskId
		// returns true are processed further.
		if (receivedId != -1 && DownloadPrefs.removeTaskId(receivedId)) {
			DownloadManager manager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(receivedId));
			// The query filters by a single id, so only the first row matters. A null cursor or an
			// empty result skips installation entirely.
			if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
				int status = cursor.getInt(cursor
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
				if (status == DownloadManager.STATUS_SUCCESSFUL) {
					// 下载成功，提示安装
					String downloadPath = cursor.getString(cursor
							.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
					if (!TextUtils.isEmpty(downloadPath)) {
						ApkInstaller.install(context, downloadPath);
						// 升级模式
						if (receivedId == DownloadPrefs.getUpgradeTaskId()) {
							SnsPrefs.enableUpgradeMode();
						}
					}
				}
			}
			// Closing sits outside the status checks, so any cursor that was obtained is released
			// whatever its status. Errors from close are ignored.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
				}
			}
		}
	}

}
