/*
 * Writes error-level Android log lines, and skips any call where the tag or the message is null.
 */
package cn.egame.terminal.log;

import android.util.Log;

public final class Logger {
    public static boolean enabled = true;

    public static void error(String tag, String message) {
        if (null!=tag&&null!=message) {
            Log.e(tag, message);
        }
    }
}
