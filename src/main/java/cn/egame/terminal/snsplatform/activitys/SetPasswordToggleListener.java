/*
 * Switches the set-password field between visible and masked text when the checkbox changes, then
 * moves the caret to the end of the text.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.widget.CompoundButton;

/**
 * 设置密码界面中选择是否显示密码框中的内容
 */
final class SetPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

	 final SDKSetPasswordActivity activity;
	
	 SetPasswordToggleListener(SDKSetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean checked) {
		if (checked) {
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					| InputType.TYPE_TEXT_VARIATION_NORMAL);
		} else {
			activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		CharSequence editable = activity.passwordEdit.getText();
		// Unlike the login and register toggles, this puts the caret at the end: with 8 characters
		// it lands at 8.
		Selection.setSelection((Spannable) editable, editable.length());
	}

}
