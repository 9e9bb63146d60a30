/*
 * Builds statistics parameters and starts background threads that report actions and page views.
 * deviceInfo gathers build, display, telephony and session values into a map keyed with "log_"
 * names. logAction and logPage each start a new thread per call. actionCodeParam is shared with
 * ActionLogThread, so the action-code query fragment is built in one place.
 */
package cn.egame.terminal.snsplatform.stats;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.server.account.AccountStore;

import java.util.HashMap;

/**
 * 统计要素
 */
public final class LogParams {

	public static HashMap deviceInfo() {
		Context context = SnsApp.getInstance();
		final HashMap<String, String> params = new HashMap<String, String>();
		// Stays 0 if the package lookup throws, so "log_version_code" is always present, as "0" in
		// that case.
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getApplicationInfo().packageName, 0).versionCode;
		} catch (Exception e) {
			Logger.logError("OperatorLog", e.getLocalizedMessage());
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowMgr = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		windowMgr.getDefaultDisplay().getMetrics(metrics);

		params.put("log_version_code", versionCode + "");
		params.put("log_imsi", AccountStore.getImsi());
		params.put("log_device_id", tm.getDeviceId());
		params.put("log_model", android.os.Build.MODEL);
		params.put("log_api_level", android.os.Build.VERSION.SDK);
		params.put("log_brand", android.os.Build.BRAND);
		// Stored as width*height in pixels, for example "720*1280".
		params.put("log_screen_px", metrics.widthPixels + "*"
				+ metrics.heightPixels);
		String mobile = tm.getLine1Number();
		// log_mobile, log_gid, log_uid and log_cid are added only when known. An empty number or
		// partner id, or -1 for game or user, leaves that key out of the map.
		if (!TextUtils.isEmpty(mobile)) {
			params.put("log_mobile", mobile);
		}
		int gameId = SnsApp.getCurrentGameId();
		if (gameId != -1) {
			params.put("log_gid", gameId + "");
		}
		int userId = SnsApp.getUid();
		if (userId != -1) {
			params.put("log_uid", userId + "");
		}
		final String partner = SnsApp.getPartnerId();
		if (!TextUtils.isEmpty(partner)) {
			params.put("log_cid", partner);
		}
		return params;
	}

	/**
	 * A bare null for the varargs parameter is passed as the array itself, so the thread sees exts
	 * == null and appends no ext parameters.
	 */
	public static void logActionWithoutExts(int action) {
		logAction(action, null);
	}

	/**
	 * Each call starts a new thread, so the order in which events reach the server is not
	 * guaranteed.
	 */
	public static void logAction(int action, String... exts) {
		new ActionLogThread("action_log", action, exts).start();
	}

	public static void logPage(int page) {
		new PageLogThread("page_log", page).start();
	}

	public static String actionCodeParam(int code) {
		return "&log_action_code=" + code;
	}

}
