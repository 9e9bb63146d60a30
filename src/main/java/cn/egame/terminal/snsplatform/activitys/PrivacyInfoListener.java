/*
 * Applies fetched privacy settings to the privacy-setting activity. On success it copies the first
 * PrivacySettings entry into static and activity fields, sets the layout, runs initViews and
 * bindListeners, and sets the two checkboxes. A non-zero result finishes the activity.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.PrivacySettings;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.widgets.ToggleButton;

import java.util.ArrayList;

final class PrivacyInfoListener implements
		ResultCallback {

	final SDKGamePrivacySettingActivity activity;
	
	PrivacyInfoListener(SDKGamePrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ArrayList resultList, int result,Object... t) {
		if (result == 0) {
			if (resultList != null) {
				// The send-message value is stored statically and also becomes the ToggleButton's
				// shared selected state.
				SDKGamePrivacySettingActivity.defaultValue = ((PrivacySettings) resultList.get(0)).getSendMsg();
				ToggleButton.selectedState = SDKGamePrivacySettingActivity.defaultValue;
				activity.showAge = ((PrivacySettings) resultList.get(0)).getShowAge();
				activity.showLocation = ((PrivacySettings) resultList.get(0)).getShowLocation();
				// The layout is set before initViews and bindListeners run.
				activity.setContentView(R.layout.sdk_game_privacysetting);
				SDKGamePrivacySettingActivity.initViews(activity);
				SDKGamePrivacySettingActivity.bindListeners(activity);
				// The age box is checked only when showAge is exactly 91, and the location box
				// only when showLocation is exactly 101; any other value unchecks them.
				if (activity.showAge == 91) {
					activity.ageCheckBox.setChecked(true);
				} else {
					activity.ageCheckBox.setChecked(false);
				}
				if (activity.showLocation == 101) {
					activity.locationCheckBox.setChecked(true);
				} else {
					activity.locationCheckBox.setChecked(false);
				}
			}else{
				// With a null list, initViews and bindListeners run without setContentView or any
				// checkbox setup.
				SDKGamePrivacySettingActivity.initViews(activity);
				SDKGamePrivacySettingActivity.bindListeners(activity);
			}
		} else {
			activity.finish();
		}
	}
}
