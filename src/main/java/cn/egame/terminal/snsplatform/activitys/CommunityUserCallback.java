/*
 * Fills the community screen's header from a user-profile query result. The first list item is
 * stored on the activity and its names go into two text views. Its status sets both the activity's
 * selected index and whether the password button shows, and a pending-message count can override
 * that button. A rank-change broadcast is sent, and the avatar is then loaded into the head-icon
 * view. A null or empty result leaves the screen untouched.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.image.ImageOptions;
import cn.egame.terminal.snsplatform.model.UserProfile;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class CommunityUserCallback implements ResultCallback {
    final CommunityActivityGroup activity;

    CommunityUserCallback(CommunityActivityGroup activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList items, int code, Object... args) {
        if (items != null && !items.isEmpty()) {
            this.activity.userInfo = (UserProfile) items.get(0);
            if (this.activity.userInfo != null) {
                this.activity.nicknameText.setText(this.activity.userInfo.getDisplayName());
                this.activity.userIdText.setText(this.activity.userInfo.getName());
                SnsApp.setSessionKey(this.activity.userInfo.getName());
                SnsApp.setSessionKey(this.activity.userInfo.getUserId());
                this.activity.sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_CHANGE_RANK"));
                // The status is copied into selectedIndex and also passed to
                // SnsApp.setUnreadCount. Status 0 shows the password button, 1 hides it, and any
                // other value leaves its visibility as it was.
                this.activity.selectedIndex = this.activity.userInfo.getStatus();
                SnsApp.setUnreadCount(this.activity.selectedIndex);
                if (this.activity.selectedIndex == 0) {
                    this.activity.passwordButton.setVisibility(View.VISIBLE);
                } else if (this.activity.selectedIndex == 1) {
                    this.activity.passwordButton.setVisibility(View.GONE);
                }
                // This runs after the status check, so a positive new-message count hides the
                // password button even when status 0 has just shown it.
                if (this.activity.userInfo.getNewMsgCount() > 0) {
                    this.activity.newMsgView.setVisibility(View.VISIBLE);
                    this.activity.passwordButton.setVisibility(View.GONE);
                } else {
                    this.activity.newMsgView.setVisibility(View.GONE);
                }
            }
            ImageView headIconView = (ImageView) this.activity.findViewById(R.id.egame_sdk_user_headicon);
            com.a.a.b.f.a().a(this.activity.userInfo.getAvatarUrl(), headIconView, ImageOptions.DEFAULT_AVATAR);
        }
    }
}
