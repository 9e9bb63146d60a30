package cn.egame.terminal.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state. (The share SDK carries the same check, com.baidu.sharesdk.ShareHttpUtil.)
 */
public final class NetworkUtil {

	/** A null context, or no active network, gives false. */
	public static boolean isNetworkAvailable(Context ctx) {
		if (ctx != null) {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}
}
