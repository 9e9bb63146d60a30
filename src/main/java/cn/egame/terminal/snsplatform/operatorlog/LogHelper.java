/*
 * Static entry points for operator logging. buildLogParams gathers package, device, display, game
 * and user details into a map of strings. The send methods each start a fresh named thread that
 * issues one log request, so callers never block and separate events may reach the server in any
 * order.
 */
package cn.egame.terminal.snsplatform.operatorlog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.log.Logger;

import java.util.HashMap;

/**
 * 日志工具类.<br>
 * 
 */
public final class LogHelper {
    /**
     * 构造用户行为代码参数.
     * 
     * @param code
     *            行为代码
     * @return 参数串
     */
    public static String actionCodeParam(int code) {
        // Produces the same fragment ActionLogThread appends, so code 12 gives
        // "&log_action_code=12".
        return "&log_action_code=" + code;
    }

    /**
     * 根据上下文构造log params
     * 
     * @return 日志参数
     */
    public static HashMap buildLogParams() {
        // SnsApp must be initialized, because its instance serves as the Context for the package,
        // telephony and window services.
        Context context = SnsApp.getInstance();

        HashMap logParams = new HashMap();
        // Stays 0 when the package lookup throws, so the failure is logged and reported as version
        // 0 instead of aborting the map.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getApplicationInfo().packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            Logger.logError("OperatorLog", e.getLocalizedMessage());
        }
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        logParams.put("log_version_code", versionCode + "");
        logParams.put("log_imsi", telephonyManager.getSubscriberId() + "");
        logParams.put("log_device_id", telephonyManager.getDeviceId());
        logParams.put("log_model", Build.MODEL);
        logParams.put("log_api_level", Build.VERSION.SDK);
        logParams.put("log_brand", Build.BRAND);
        // Width, then height, in pixels of the default display, for example "720*1280".
        logParams.put("log_screen_px", dm.widthPixels + "*" + dm.heightPixels);
        String phone = telephonyManager.getLine1Number();
        if (!TextUtils.isEmpty(phone))
            logParams.put("log_mobile", phone);
        // A value of -1 means there is no current game or user, and the key is then left out of
        // the map.
        int gid = SnsApp.getCurrentGameId();
        if (gid != -1)
            logParams.put("log_gid", gid + "");
        int uid = SnsApp.getUid();
        if (uid != -1)
            logParams.put("log_uid", uid + "");
        return logParams;
    }

    /**
     * 在新的子线程中运行.
     * 
     * @param actionCode
     *            动作代码
     * @param exts
     *            扩展参数
     */
    public static void sendActionLog(int actionCode, String... exts) {
        new ActionLogThread("action_log", actionCode, exts).start();
    }

    /**
     * 在新的子线程中运行.
     * 
     * @param pageCode
     *            页面代码
     */
    public static void sendPageLog(int pageCode) {
        new PageLogThread("page_log", pageCode).start();
    }

    /**
     * 在新的子线程中运行.
     * 
     * @param actionCode
     *            动作代码
     */
    public static void sendSimpleActionLog(int actionCode) {
        // Passing a bare null makes exts itself a null array, so ActionLogThread sends no ext
        // parameters.
        sendActionLog(actionCode, null);
    }

}
