/*
 * Reads and writes three values in the "cn_egame_screenshot" preferences file. Each getter returns
 * a default when the value is unset: -1 for screen_shot, 0 for push_message and -1 for
 * contact_timer. Each setter commits synchronously.
 */
package cn.egame.terminal.snsplatform.server.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.egame.terminal.snsplatform.SnsApp;

public final class ScreenshotPrefs {

    private static Context context = SnsApp.getInstance();

    /**
     * The -1 default lets callers tell an unset value apart from any stored non-negative one.
     */
    public static int getScreenShot() {
        return context.getSharedPreferences("cn_egame_screenshot", Context.MODE_WORLD_READABLE).getInt("screen_shot", -1);
    }

    public static void setScreenShot(int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_screenshot", Context.MODE_WORLD_READABLE).edit();
        editor.putInt("screen_shot", value);
        editor.commit();
    }

    public static int getPushMessage() {
        // The push loop treats any non-zero value as paused, so the default 0 leaves push running.
        return context.getSharedPreferences("cn_egame_screenshot", Context.MODE_WORLD_READABLE).getInt("push_message", 0);
    }

    public static void setPushMessage(int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_screenshot", Context.MODE_WORLD_READABLE).edit();
        editor.putInt("push_message", value);
        editor.commit();
    }

    /** When the last contact-book verification code was requested, or -1. */
    public static long getContactTimer() {
        return context.getSharedPreferences("cn_egame_screenshot", Context.MODE_WORLD_READABLE).getLong("contact_timer", -1L);
    }

    public static void setContactTimer(long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("cn_egame_screenshot", Context.MODE_WORLD_READABLE).edit();
        editor.putLong("contact_timer", value);
        editor.commit();
    }

}
