/*
 * Result callback for saving privacy settings: a result of 0 shows a success toast and closes the
 * activity, while any other result shows a failure toast and keeps it open.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.Toast;

import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class PrivacySaveCallback implements ResultCallback
{

    PrivacySaveCallback(SDKGamePrivacySettingActivity activity) {
		this.activity = activity;
    }
    @Override
    public final void onResult(ArrayList objs, int reuslt, Object... obj)
    {

        if (reuslt == 0)
        {
            Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
        else
        {
            Toast.makeText(activity, "设置失败", Toast.LENGTH_SHORT).show();
        }
    }
    final SDKGamePrivacySettingActivity activity;
}
