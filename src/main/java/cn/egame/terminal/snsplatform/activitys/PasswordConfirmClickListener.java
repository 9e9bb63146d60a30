/*
 * Checks the new-password and confirm-password fields of the update-password activity in order:
 * emptiness, length, allowed characters, then match. It shows a toast for the first check that
 * fails and sends the update request only when all of them pass.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class PasswordConfirmClickListener implements
		View.OnClickListener {

	final SDKGameUpdatePasswordActivity activity;
	
	PasswordConfirmClickListener(SDKGameUpdatePasswordActivity activity) {
		this.activity = activity;
	}	
	@Override
	public final void onClick(View v) {
		// 密码、确认密码非空判断
		if (TextUtils.isEmpty(this.activity.newPasswordEdit.getText().toString()) 
				&& TextUtils.isEmpty(this.activity.confirmPasswordEdit.getText().toString())) {
			Toast.makeText(this.activity, "密码不能为空",
					Toast.LENGTH_SHORT).show();
		} else {
			// 密码长度判断
			if (SDKGameUpdatePasswordActivity.isShortPassword(this.activity.newPasswordEdit.getText()
					.toString()) == true) {
				Toast.makeText(this.activity, "密码长度不足",
						Toast.LENGTH_SHORT).show();
			} else if (!SDKGameUpdatePasswordActivity.isValidPassword(this.activity.newPasswordEdit.getText()
					.toString())) {
				Toast.makeText(this.activity, "输入的密码不合法，请输入6-20的字符",
						Toast.LENGTH_SHORT).show();
			} else {
				// 密码一致性判断
				if (this.activity.confirmPasswordEdit.getText()
						.toString()
						.equals(this.activity.newPasswordEdit
								.getText().toString())) {// 密码一致发送修改密码请求
					SDKGameUpdatePasswordActivity.requestPasswordUpdate(activity);
				} else {
					Toast.makeText(this.activity, "密码不一致",
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

}
