/*
 * Builds the two header maps HttpUtils attaches to each request: "param", holding the client id
 * and the current access token, and "req_log", describing the device, app version and session.
 * Each value is a UrlParams query string, so empty fields are dropped rather than sent blank. Both
 * methods read SnsApp state at the moment they are called.
 */
package cn.egame.terminal.snsplatform.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.server.account.AccountStore;

import java.util.HashMap;

public final class HeaderFactory {

	/**
	 * 构造参数头信息
	 */
	public static HashMap buildParamHeaders() {
		HashMap headers = new HashMap();
		UrlParams params = new UrlParams();
		params.addParam("client_id", "YOUR_CLIENT_ID");
		// When no token is available, UrlParams drops this pair and the header carries only
		// client_id.
		params.addParam("access_token", SnsApp.getAccessToken());
		headers.put("param", params.toString());
		return headers;
	}

	/**
	 * 构造log头信息
	 */
	public static HashMap buildLogHeaders() {
		android.content.Context context = SnsApp.getInstance();
		HashMap headers = new HashMap();
		PackageInfo pi = null;
		// If the lookup throws, pi stays null and the version code below is sent as 0.
		try {
			pi = context.getPackageManager().getPackageInfo(
					context.getApplicationInfo().packageName,
					0);
		} catch (Exception e) {
			Logger.logError("Headers", e.getLocalizedMessage());
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// 设置参数内容
		UrlParams params = new UrlParams();
		params.addParam("log_imsi", AccountStore.getImsi());
		params.addParam("log_device_id", tm.getDeviceId());
		params.addParam("log_model", android.os.Build.MODEL);
		params.addParam("log_api_level", android.os.Build.VERSION.SDK);
		params.addParam("log_brand", android.os.Build.BRAND);
		// Width and height are joined by "*", for example "720*1280"; URLEncoder leaves "*"
		// unchanged.
		params.addParam("log_screen_px", new StringBuilder(
				String.valueOf(dm.widthPixels)).append("*")
				.append(dm.heightPixels).toString());
		params.addParam("log_version_code", new StringBuilder(
				String.valueOf(pi == null ? 0 : pi.versionCode)).toString());
		params.addParam("fromer", "10120101");
		String number = tm.getLine1Number();
		if (!TextUtils.isEmpty(number)) {
			params.addParam("log_mobile", number);
		}
		// A game id of 0 means no current game and a uid of -1 means no user; these sentinel
		// values are left out of the header rather than sent.
		int gid = SnsApp.getCurrentGameId();
		if (gid != 0) {
			params.addParam("log_gid", new StringBuilder(
					String.valueOf(gid)).toString());
		}
		int uid = SnsApp.getUid();
		if (uid != -1) {
			params.addParam("log_uid", new StringBuilder(
					String.valueOf(uid)).toString());
		}
		String cid = SnsApp.getPartnerId();
		if (!TextUtils.isEmpty(cid)) {
			params.addParam("log_cid", cid);
		}
		headers.put("req_log", params.toString());
		return headers;
	}
}
