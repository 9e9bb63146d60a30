/*
 * Handles the save result of the profile edit. On status 0 it refreshes the gender label from
 * activity.gender, leaves edit mode, toasts success and broadcasts ACTION_CHANGE_RANK. Any other
 * status only toasts an error and stays in edit mode.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class ModifyInfoCallback implements ResultCallback {

    final HomeUserInfoActivity activity;

    ModifyInfoCallback(HomeUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList list, int statusCode, Object... extras) {
        if (statusCode == 0) {
            activity.genderView.setText(SnsUtils.getGenderText(activity.gender));
            HomeUserInfoActivity.exitEditMode(activity);
            Toast.makeText(activity, R.string.toast_modify_success, Toast.LENGTH_LONG).show();
            activity.sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_CHANGE_RANK"));
        } else {
            Toast.makeText(activity, R.string.toast_post_error, Toast.LENGTH_LONG).show();
        }
    }

}
