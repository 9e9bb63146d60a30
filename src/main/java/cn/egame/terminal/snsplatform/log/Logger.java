/*
 * Static wrappers over android.util.Log that drop null tags or messages. Every method except
 * logError also requires debugEnabled, so errors are written even when debug output is off.
 */
package cn.egame.terminal.snsplatform.log;

/**
 * 控制log
 *
 */
public final class Logger {

	/**
	 * Public and mutable, so any code can switch debug output on. It defaults to off.
	 */
	public static boolean debugEnabled = false;
	
	public static void logInfo(String message) {
        if (message != null && debugEnabled) {
            // The single-argument form uses the fixed tag "LAZY" and prefixes "SNS_APK: " to the
            // message.
            android.util.Log.i("LAZY", "SNS_APK: " + message);
        }
    }
	
    public static void logVerbose(final String tag, final String message) {
        if (tag != null && message != null && debugEnabled) {
            android.util.Log.v(tag, message);
        }
    }

    public static void logDebug(final String tag, final String message) {
        if (tag != null && message != null && debugEnabled) {
            android.util.Log.d(tag, message);
        }
    }

    public static void logInfo(final String tag, final String message) {
        if (tag != null && message != null && debugEnabled) {
            android.util.Log.i(tag, message);
        }
    }

    public static void logError(final String tag, final String message) {
        if (tag != null && message != null) {
            android.util.Log.e(tag, message);
        }
    }

}
