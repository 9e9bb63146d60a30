/*
 * Shows the result of saving the privacy settings: state 0 shows a success toast and closes the
 * activity, and any other state shows a failure toast and keeps the screen open.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.Toast;

import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class PrivacySettingSaveCallback implements ResultCallback
{
	PrivacySettingSaveCallback( final SDKGamePrivacySettingActivity activity )
	{
		this.activity = activity;
	}
	
	final SDKGamePrivacySettingActivity activity;
	
	@Override
	public final void onResult( final ArrayList objects, final int state, final Object... params )
	{
		if ( state == 0 )
		{
			Toast.makeText( activity, "设置成功", Toast.LENGTH_SHORT ).show();
			activity.finish();
		}
		else
		{
			Toast.makeText( activity, "设置失败", Toast.LENGTH_SHORT ).show();
		}
	}
}
