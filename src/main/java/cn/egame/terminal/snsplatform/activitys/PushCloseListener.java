/*
 * Click listener that closes the push setting activity without saving anything.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class PushCloseListener implements View.OnClickListener
{

    PushCloseListener(SDKGamePushSettingActivity activity) {
		this.activity = activity;
    }
    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
    final SDKGamePushSettingActivity activity;
}
