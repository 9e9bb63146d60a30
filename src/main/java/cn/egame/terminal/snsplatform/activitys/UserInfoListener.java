/*
 * Fills HomeUserInfoActivity's profile form from the first UserDetail of the result. It also
 * enables avatar editing and loads the avatar image. A type of -1 shows a network error toast.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.UserDetail;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.log.SnsUtils;

import java.util.ArrayList;

final class UserInfoListener implements ResultCallback {
    final HomeUserInfoActivity activity;

    UserInfoListener(HomeUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList data, int type, Object... extraFlagParam) {
        // Only the first element is used. A null or empty list leaves the form unchanged.
        if ((data != null) && (!data.isEmpty())) {
            activity.userInfo = ((UserDetail) data.get(0));
            activity.nicknameEdit.setText(activity.userInfo.getDisplayName());
            HomeUserInfoActivity.showAccount(activity);
            // gender is kept on the activity as well as shown as text.
            activity.gender = activity.userInfo.getSex();
            activity.genderView.setText(SnsUtils.getGenderText(activity.gender));
            activity.birthdayView.setText(activity.userInfo.getBirthday());
            activity.cityView.setText(activity.userInfo.getCity());
            activity.schoolView.setText(activity.userInfo.getSchool());
            activity.companyEdit.setText(activity.userInfo.getCompany());
            // "none" stands for no interest set
            String hobbyName = activity.userInfo.getInterest();
            if ("none".equals(activity.userInfo.getInterest())) {
                hobbyName = null;
            }
            activity.hobbyView.setText(hobbyName);
            HomeUserInfoActivity.enableAvatarEdit(activity);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(activity.userInfo.getAvatarUrl(),
                    activity.avatarView, DisplayOptions.roundAvatarSmallOptions);
        }
        // The toast depends only on type, so it can appear even after the form was filled.
        if (type == -1) {
            Toast.makeText(activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
