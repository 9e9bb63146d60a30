/*
 * Worker thread that reads the newest SMS and, if it starts with the fixed prefix, passes the text
 * between the first '[' and ']' to verifyCode, e.g. "[4821]" gives 4821.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.TextUtils;

/*
 * 
 * 拉取短信箱中的验证码
 */
final class SmsCodeReaderThread extends Thread
{

	SmsCodeReaderThread(SDKGamePasswordSecurityActivity securityActivity) {
		activity = securityActivity;
	}

	@Override
	public final void run()
	{
		String sms;
		if (!TextUtils.isEmpty(sms = activity.readLatestSms()))
		{
			if (sms.startsWith("蚂蚁屋验证码"))
			{
				System.out.println("11111" + sms);
				// 提取验证码
				if (sms.indexOf("]") <= sms.indexOf("[")) return;
				String verifyCode = sms.substring(sms.indexOf("[") + 1, sms.indexOf("]"));
				// 验证绑定
				activity.verifyCode(verifyCode);
			}
		}
	}
	final SDKGamePasswordSecurityActivity activity;
}
