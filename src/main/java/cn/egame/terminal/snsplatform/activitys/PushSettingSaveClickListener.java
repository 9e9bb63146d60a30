/*
 * Saves the push-message preference from the check box into ScreenshotPrefs and closes the screen.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.server.prefs.ScreenshotPrefs;

final class PushSettingSaveClickListener implements View.OnClickListener
{
	PushSettingSaveClickListener( final SDKGamePushSettingActivity activity )
	{
		this.activity = activity;
	}
	
	final SDKGamePushSettingActivity activity;
	
	@Override
	public final void onClick( final View v )
	{
		// A checked box is written as 0 and an unchecked box as 1, the opposite of the usual
		// true/false mapping.
		if ( activity.pushCheckBox.isChecked() )
		{
			ScreenshotPrefs.setPushMessage( 0 );
		}
		else
		{
			ScreenshotPrefs.setPushMessage( 1 );
		}
		activity.finish();
	}
}
