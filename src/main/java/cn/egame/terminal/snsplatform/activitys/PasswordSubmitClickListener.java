/*
 * Checks the new and confirm password fields of SDKGameUpdatePasswordActivity in a fixed order and
 * shows a toast for the first rule that fails; submitPassword is called only when every check
 * passes.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class PasswordSubmitClickListener implements View.OnClickListener
{
	PasswordSubmitClickListener( final SDKGameUpdatePasswordActivity activity )
	{
		this.activity = activity;
	}
	
	final SDKGameUpdatePasswordActivity activity;
	
	@Override
	public final void onClick( final View v )
	{
		// This fires only when both fields are empty; if one is filled, the input falls through to
		// the later rules.
		if ( TextUtils.isEmpty( activity.newPasswordEdit.getText().toString() ) && TextUtils.isEmpty( activity.confirmPasswordEdit.getText().toString() ) )
		{
			Toast.makeText( activity, "密码不能为空", Toast.LENGTH_SHORT ).show();
		}
		else if ( SDKGameUpdatePasswordActivity.isNumericPassword( activity.newPasswordEdit.getText().toString() ) )
		{
			Toast.makeText( activity, "密码较简单安全性不足，建议增加字母符号组合", Toast.LENGTH_SHORT ).show();
		}
		else if ( SDKGameUpdatePasswordActivity.isValidPasswordPrefix( activity.newPasswordEdit.getText().toString() ) )
		{
			Toast.makeText( activity, "密码长度不足", Toast.LENGTH_SHORT ).show();
		}
		else if ( SDKGameUpdatePasswordActivity.isValidPassword( activity.newPasswordEdit.getText().toString() ) == false )
		{
			Toast.makeText( activity, "输入的密码不合法，请输入6-20的字符", Toast.LENGTH_SHORT ).show();
		}
		else if ( activity.confirmPasswordEdit.getText().toString().equals( activity.newPasswordEdit.getText().toString() ) == false )
		{
			Toast.makeText( activity, "密码不一致", Toast.LENGTH_SHORT ).show();
		}
		else
		{
			SDKGameUpdatePasswordActivity.submitPassword( activity );
		}
	}
}
