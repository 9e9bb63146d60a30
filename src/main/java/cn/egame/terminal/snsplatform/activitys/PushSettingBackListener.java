/*
 * Back button on the push-setting screen: it closes the activity without writing the push
 * preference.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class PushSettingBackListener implements View.OnClickListener
{
	PushSettingBackListener( final SDKGamePushSettingActivity activity )
	{
		this.activity = activity;
	}
	
	final SDKGamePushSettingActivity activity;
	
	@Override
	public final void onClick( final View v )
	{
		activity.finish();
	}
}
