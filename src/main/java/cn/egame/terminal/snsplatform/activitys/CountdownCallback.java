/*
 * Countdown for the phone binding screen's resend button: each tick writes the remaining seconds
 * into its label, and finishing re-enables it with its resend text.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.log.CountdownTimer;

/*
 * 
 * 倒计时
 */
final class CountdownCallback extends CountdownTimer
{

	public CountdownCallback(SDKGamePasswordSecurityActivity securityActivity) {
		activity = securityActivity;
	}
	@Override
	public final void onFinish()
	{
		activity.resendButton.setEnabled(true);
		activity.resendButton.setText("重新发送");
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{
		// E.g. 45,500 ms left gives h 0, m 0, s 45, shown as "45秒后重新发送".
		long h = millisUntilFinished/1000/3600;
		long m = (millisUntilFinished/1000-h*3600)/60;
		long s = millisUntilFinished/1000-h*3600-m*60;
		activity.resendButton.setText(s + "秒后重新发送");
	}
	final SDKGamePasswordSecurityActivity activity;
}
