/*
 * Holds process-wide values: a storage path and SMS content URIs fixed when the class loads, plus
 * mutable account, user, visitor and session fields.
 */
package cn.egame.terminal.snsplatform.config;

import android.net.Uri;
import android.os.Environment;

public final class SnsGlobals {

	public static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static final Uri mmsConversationsUri = Uri.parse("content://mms-sms/conversations?simple=true");
	public static final Uri smsUri = Uri.parse("content://sms/");

	/**
	 * The three ids start as the string "0".
	 */
	public static String accountId = "0";
	public static String userId = "0";
	public static String visitorId = "0";
	public static String customerServicePhone = "01234567890";
	public static String sessionToken = "";

}
