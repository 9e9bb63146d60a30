/*
 * Saves the push checkbox state as a preference and closes the push-setting activity.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.server.prefs.ScreenshotPrefs;

final class PushSaveClickListener implements View.OnClickListener {

	final SDKGamePushSettingActivity activity;
	
	PushSaveClickListener(SDKGamePushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A checked box stores 0 and an unchecked one stores 1 as the push-message preference.
		if(activity.pushCheckBox.isChecked()){
			ScreenshotPrefs.setPushMessage(0);
		}else{
			ScreenshotPrefs.setPushMessage(1);
		}
		activity.finish();
	}

}
