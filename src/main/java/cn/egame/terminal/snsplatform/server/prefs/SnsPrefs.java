/*
 * Stores account and push state in the private "cn_egame_sns" preferences file: the token and its
 * expiry, the IMSI, the account fields, the push gid, per-gid push timestamps, an upgrade-mode
 * flag and update-check state. Most members are getters with defaults (an empty string for text,
 * -1 for numbers) paired with setters that commit synchronously. Only two methods compute a
 * result: shouldCheckUpdate combines the check_update flag with the time since markUpdateChecked,
 * and isTokenValid compares the stored expiry with the current clock.
 */
package cn.egame.terminal.snsplatform.server.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.SnsApp;

import java.util.Date;

public final class SnsPrefs {

    private static Context context = SnsApp.getInstance();

    public static long getPushTimestamp(int forGid) {
        // Each gid has its own key, e.g. gid 42 reads "push_timestamp_42". -1 means no timestamp
        // is stored, and a caller with no gid looks up "push_timestamp_-1".
        return context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).getLong("push_timestamp_" + forGid, -1L);
    }

    public static void setPushTimestamp(int forGid, long timestamp) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).edit();
        editor.putLong("push_timestamp_" + forGid, timestamp);
        editor.commit();
    }

    /**
     * isTokenValid compares this value with System.currentTimeMillis(), so it must be an absolute
     * epoch time in milliseconds, not a duration.
     */
    public static void setTokenValid(long validTo) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).edit();
        editor.putLong("token_valid", validTo);
        editor.commit();
    }

    public static void setToken(String token) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).edit();
        editor.putString("token", token);
        editor.commit();
    }

    public static void setPushGid(int gid) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).edit();
        editor.putInt("push_gid", gid);
        editor.commit();
    }

    public static void setImsi(String imsi) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).edit();
        editor.putString("imsi", imsi);
        editor.commit();
    }

    /**
     * Clears the flag and records the current time in two separate commits. shouldCheckUpdate then
     * stays false until more than 24 hours have passed.
     */
    public static void markUpdateChecked() {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).edit();
        editor.putBoolean("check_update", false);
        editor.commit();
        long time = System.currentTimeMillis();
        editor = context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).edit();
        editor.putLong("check_update_time", time);
        editor.commit();

    }

    public static boolean shouldCheckUpdate() {
        boolean should = context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).getBoolean("check_update", true);
        // When no time is stored, the default is the current time, so the diff is near zero. The
        // flag also defaults to true in that case, so the result is still true.
        long diff = System.currentTimeMillis() - context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).getLong(
				"check_update_time", System.currentTimeMillis());
        // 86400000 ms is 24 hours. For example, marked at T and asked at T plus 25 hours gives a
        // diff of 90,000,000, which exceeds the limit and forces true.
        if (should || diff > 86400000L) {
            should = true;
        }

        return should;
    }

    public static int getPushGid() {
        return context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).getInt("push_gid", -1);
    }

    public static void setAccountStatus(int status) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).edit();
        editor.putInt("account_status", status);
        editor.commit();
    }

    public static void setAccountPn(String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).edit();
        editor.putString("account_pn", value);
        editor.commit();
    }

    public static String getToken() {
        // Returns an empty string, not null, when no token has been saved.
        return context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).getString("token", "");
    }

    public static void setAccountUn(String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).edit();
        editor.putString("account_un", value);
        editor.commit();
    }

    public static String getImsi() {
        return context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).getString("imsi", "");
    }

    public static void setAccountPw(String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).edit();
        editor.putString("account_pw", value);
        editor.commit();
    }

    public static String getAccountPn() {
        return context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).getString("account_pn", "");
    }

    public static String getAccountUn() {
        return context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).getString("account_un", "");
    }

    public static String getAccountPw() {
        return context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).getString("account_pw", "");
    }

    public static int getAccountStatus() {
        return context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).getInt("account_status", -1);
    }

    public static void enableUpgradeMode() {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE).edit();
        editor.putBoolean("upgrade_mode", true);
        editor.commit();
    }

    /**
     * check if account token is still valid.
     * @return true if valid and false if contrary.
     */
    public static boolean isTokenValid() {
        SharedPreferences prefs = context.getSharedPreferences("cn_egame_sns", Context.MODE_PRIVATE);
        long savedTime = prefs.getLong("token_valid", -1L);
        Logger.logDebug("LAZY", new Date(savedTime).toLocaleString());
        // The token counts as valid while the expiry is now or later; expiry 1000 ms ahead gives a
        // period of 1000 and true. The unset default -1 always lies in the past, so a missing
        // expiry reads as invalid.
        long period = savedTime - System.currentTimeMillis();
        return period >= 0;
    }
}
