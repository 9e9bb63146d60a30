/*
 * Result callback for loading the privacy setting: on success it copies the first setting into the
 * activity, sets the layout and ticks the two checkboxes to match; any non-zero error code closes
 * the activity.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.model.PrivacySetting;

import java.util.ArrayList;

final class PrivacyLoadCallback implements ResultCallback
{

    PrivacyLoadCallback(SDKGamePrivacySettingActivity activity) {
		this.activity = activity;
    }
    @Override
    public final void onResult(ArrayList objs, int errorCode, Object... obj)
    {
        if (errorCode == 0)
        {
            if (objs != null)
            {
                // The id goes into a static field of the activity class, so it is shared by every
                // instance.
                SDKGamePrivacySettingActivity.settingId = ((PrivacySetting) objs.get(0)).getId();
                activity.visibility = ((PrivacySetting) objs.get(0)).getVisibility();
                activity.permission = ((PrivacySetting) objs.get(0)).getPermission();
                
        		activity.setContentView(R.layout.sdk_game_privacysetting);
                SDKGamePrivacySettingActivity.access$600(activity);
                SDKGamePrivacySettingActivity.access$800(activity);
                // Only a visibility of exactly 91 ticks the visibility box and only a permission
                // of 101 ticks the permission box; any other value clears them.
                if(activity.visibility == 91){
                	activity.visibilityBox.setChecked(true);
                }else{
                	activity.visibilityBox.setChecked(false);
                }
                if(activity.permission == 101){
                	activity.permissionBox.setChecked(true);
                }else{
                	activity.permissionBox.setChecked(false);
                }
            }
            else
            {
                // A null list skips setContentView and leaves the setting fields as they were, but
                // still makes both helper calls.
                SDKGamePrivacySettingActivity.access$600(activity);
                SDKGamePrivacySettingActivity.access$800(activity);
            }

        }
        else
        {
            activity.finish();
        }


    }
    final SDKGamePrivacySettingActivity activity;
}
