package cn.egame.terminal.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a downloaded apk to the system installer.
 */
public final class ApkInstaller {

	private ApkInstaller() {
	}

	/** uri: the file's uri as the DownloadManager gives it (file:// or content://). */
	public static void install(Context context, String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(uri), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}
}
