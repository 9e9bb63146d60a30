/*
 * Countdown for the password-security activity's resend button: each tick writes the remaining
 * seconds into its label, and finishing re-enables the button with the resend text.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.log.CountdownTimer;

final class CodeCountdown
extends CountdownTimer {
	final SDKGamePasswordSecurityActivity activity;
	
	public CodeCountdown(SDKGamePasswordSecurityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFinish() {
		activity.resendButton.setEnabled(true);
		activity.resendButton.setText("重新发送");
	}
	@Override
	public void onTick(long millisUntilFinished) {
		// Splits the remaining time into hours, minutes and seconds, so 3725000 ms gives 1 h, 2
		// min, 5 s, of which only the seconds part is shown.
		long hour = (millisUntilFinished / 1000) / 3600;
		long minute = (millisUntilFinished / 1000 - hour * 3600) / 60;
		long second = millisUntilFinished / 1000 - hour * 3600 - minute * 60;
		activity.resendButton.setText(second + "秒后重新发送");
	
	}

}
