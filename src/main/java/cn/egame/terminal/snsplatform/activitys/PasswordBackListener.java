/*
 * Back button on the password-update screen: it closes the activity without submitting anything.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class PasswordBackListener implements View.OnClickListener
{
	PasswordBackListener( final SDKGameUpdatePasswordActivity activity )
	{
		this.activity = activity;
	}
	
	final SDKGameUpdatePasswordActivity activity;
	
	@Override
	public final void onClick( final View v )
	{
		activity.finish();
	}
}
