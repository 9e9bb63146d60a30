/*
 * Thin wrappers over android.util.Log that skip a null tag or message. Info and debug output also
 * depend on the public debugEnabled switch, but error output ignores it.
 */
package cn.egame.terminal.util;

import android.util.Log;

public final class LogUtil {
    public static boolean debugEnabled = true;

    public static void logInfo(String msg) {
        if (msg != null && debugEnabled) {
            // All info lines are logged under the fixed tag LAZY.
            Log.i("LAZY", msg);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (tag != null && msg != null && debugEnabled) {
            Log.d(tag, msg);
        }

    }

    public static void logError(String tag, String msg) {
        if (tag != null && msg != null) {
            Log.e(tag, msg);
        }
    }

}
