/*
 * Loads the privacy settings before showing that screen. On state 0 with data, it stores the first
 * PrivacySettingInfo's values, sets the layout, sets up the views and listeners, then sets the
 * check boxes. Any other state closes the activity.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.model.PrivacySettingInfo;

import java.util.ArrayList;

final class PrivacySettingLoadCallback implements ResultCallback
{
	PrivacySettingLoadCallback( final SDKGamePrivacySettingActivity activity )
	{
		this.activity = activity;
	}
	
	final SDKGamePrivacySettingActivity activity;
	
	@Override
	public final void onResult( final ArrayList objects, final int state, final Object... params )
	{
		if ( state == 0 )
		{
			if ( objects != null )
			{
				// Only element 0 is read; defaultValue is static, so every instance of the
				// activity shares it.
				SDKGamePrivacySettingActivity.defaultValue = ((PrivacySettingInfo) objects.get( 0)).getDefaultValue();
				activity.showAge = ((PrivacySettingInfo) objects.get( 0)).getShowAge();
				activity.showLocation = ((PrivacySettingInfo) objects.get( 0)).getShowLocation();
				// 加载布局
				activity.setContentView( R.layout.sdk_game_privacysetting );
				SDKGamePrivacySettingActivity.initViews( activity );
				SDKGamePrivacySettingActivity.bindListeners( activity );
				// Only 91 checks the age box and only 101 checks the location box; any other code
				// leaves the box unchecked.
				if ( activity.showAge == 91 )
				{
					activity.ageCheck.setChecked( true );
				}
				else
				{
					activity.ageCheck.setChecked( false );
				}
				if ( activity.showLocation == 101 )
				{
					activity.locationCheck.setChecked( true );
				}
				else
				{
					activity.locationCheck.setChecked( false );
				}
			}
			else
			{
				// With no data, the views and listeners are set up without setContentView being
				// called here.
				SDKGamePrivacySettingActivity.initViews( activity );
				SDKGamePrivacySettingActivity.bindListeners( activity );
			}
		}
		else
		{
			activity.finish();
		}
	}
}
