/*
 * Queues APK downloads with the system DownloadManager into the public Downloads folder and
 * records their ids in DownloadPrefs. An upgrade first checks the stored upgrade id. If that
 * download is pending or running, only a toast is shown. If it finished and its local URI contains
 * the requested version name, the file goes to the installer. Any other case queues a new
 * download. Plain downloads append their id to a list.
 */
package cn.egame.terminal.snsplatform.server.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import cn.egame.terminal.install.ApkInstaller;
import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.log.ToastUtils;
import cn.egame.terminal.snsplatform.server.prefs.DownloadPrefs;
import cn.egame.terminal.snsplatform.server.update.UpdateManager.UpdateItem;

import java.io.File;

public final class UpdateDownloader {

	private static UpdateDownloader instance = null;
	private DownloadManager downloadManager = null;
	private Context context = null;

	private UpdateDownloader() {
		context = SnsApp.getInstance();
		downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	public static UpdateDownloader getInstance() {
		if (instance == null) {
			instance = new UpdateDownloader();
		}
		return instance;
	}

	/**
	 * Returns -1 without queueing when external storage is not mounted; otherwise returns the id
	 * that DownloadManager assigns.
	 */
	private long enqueueDownload(String url, String name) {
		long downloadId = -1;
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			ToastUtils.showToast(R.string.egame_download_error_unmounted);
			return downloadId;
		}
		
		// Makes sure the Downloads directory exists; if a plain file holds that path and can be
		// deleted, a directory replaces it.
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		if (!path.exists()) {
			path.mkdirs();
		} else if (!path.isDirectory() && path.delete()) {
			// A file with the same name was in the way and has been deleted.
			path.mkdirs();
		}
		
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
				| DownloadManager.Request.NETWORK_MOBILE);
		request.setAllowedOverRoaming(false);
		// The file is saved as name plus .apk, for example myw_upgrade_2.1 becomes
		// myw_upgrade_2.1.apk.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name + ".apk");
		// The MIME type comes from the URL's extension and may be null when the extension is
		// unknown.
		request.setMimeType(MimeTypeMap.getSingleton()
				.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		request.setTitle(name);
		request.setDescription("蚂蚁屋社区");
		downloadId = this.downloadManager.enqueue(request);
		return downloadId;
	}
	
	public void startUpgrade(UpdateItem item) {
		if (DownloadPrefs.hasUpgradeTask()) {
			long downloadId = DownloadPrefs.getUpgradeTaskId();
			DownloadManager.Query q = new DownloadManager.Query().setFilterById(downloadId);
			Cursor cursor = downloadManager.query(q);
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						if (cursor.moveToFirst()) {
							int status = cursor.getInt(cursor
									.getColumnIndex(DownloadManager.COLUMN_STATUS));
							switch (status) {
							case DownloadManager.STATUS_PENDING:
							case DownloadManager.STATUS_RUNNING:
								ToastUtils.showToast(R.string.toast_downloading_upgrade);
								return;
							case DownloadManager.STATUS_SUCCESSFUL:
								String uri = cursor.getString(cursor
										.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
								
								// Matching versionName in the path stops a finished file for
								// another version from being installed; a mismatch falls through
								// to a fresh download.
								if (!TextUtils.isEmpty(uri) && uri.contains(item.versionName)) {
									ApkInstaller.install(context, uri);
									return;
								} else {
									break;
								}
							case DownloadManager.STATUS_FAILED:
							default:
								break;
							}
						}
					}
				} catch (Exception e) {
				} finally {
					try {
						if (cursor != null) {
							cursor.close();
						}
					} catch (Exception e) {
					}
				}
			}
		}
		
		// Reached when no task is stored, the cursor is null or empty, or the download failed or
		// belongs to another version.
		long downloadId = enqueueDownload(item.downloadUrl, "myw_upgrade_" + item.versionName);
		if (downloadId != -1) {
			DownloadPrefs.setUpgradeTaskId(downloadId);
		}
		// Shown even when queueing returned -1.
		ToastUtils.showToast(R.string.toast_downloading_upgrade);
	}

	public void startDownload(String url, String name) {
		long downloadId = enqueueDownload(url, name);
		if (downloadId != -1) {
			DownloadPrefs.appendTaskId(downloadId);
		}
		
		ToastUtils.showToast(R.string.toast_downloading);
	}
	
}
