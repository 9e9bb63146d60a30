/*
 * Reports the verification-code request for the password-security activity, showing a success
 * toast when the result code is 0 and doing nothing otherwise.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.util.ToastUtil;

import java.util.ArrayList;

final class SendCodeResultListener
implements ResultCallback {
	final SDKGamePasswordSecurityActivity activity;
	
	SendCodeResultListener(SDKGamePasswordSecurityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ArrayList list, int result, Object... data) {
		if (result == 0) {
			// On success the first extra argument must be non-null, because toString is called on
			// it.
			data[0].toString();
			ToastUtil.showToast(activity, "验证码发送成功");
		}
	}
	
}
