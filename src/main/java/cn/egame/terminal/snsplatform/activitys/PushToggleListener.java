/*
 * Saves the push choice and closes the activity: a checked box stores 0 in ScreenshotPrefs, an
 * unchecked one stores 1, read at click time.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.server.prefs.ScreenshotPrefs;

final class PushToggleListener implements View.OnClickListener
{

    PushToggleListener(SDKGamePushSettingActivity activity) {
		this.activity = activity;
    }
    @Override
    public final void onClick(View v)
    {
        if (activity.pushCheckBox.isChecked())
        {
            ScreenshotPrefs.setPushMessage(0);
        }
        else
        {
           ScreenshotPrefs.setPushMessage(1);
        }
        activity.finish();
    }
    final SDKGamePushSettingActivity activity;
}
