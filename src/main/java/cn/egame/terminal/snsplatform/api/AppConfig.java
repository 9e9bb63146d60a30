/*
 * Holds process-wide mutable strings that default to "0" or empty, the external storage path read
 * once when the class loads, and two content URIs for SMS conversations and messages.
 */
package cn.egame.terminal.snsplatform.api;

import android.net.Uri;
import android.os.Environment;

public final class AppConfig {
    public static String pendingText = "";
    public static final String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String currentSid = "0";
    public static String currentUid = "0";
    public static String currentTid = "0";

    public static final Uri conversationsUri = Uri.parse("content://mms-sms/conversations?simple=true");
    public static final Uri smsUri = Uri.parse("content://sms/");

    public static String servicePhone = "01234567890";
}
