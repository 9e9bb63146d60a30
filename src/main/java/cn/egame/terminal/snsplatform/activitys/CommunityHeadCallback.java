/*
 * Receives the signed-in user's profile and pushes it into the CommunityActivityGroup header and
 * the shared account state. The first list element becomes the activity's userProfile. Its display
 * name is shown in the header, and its id, status, phone and display name are copied into SnsApp
 * and AccountStore. The new-message badge is then shown or hidden, and the avatar is loaded into
 * the head icon.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.UserDetail;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

final class CommunityHeadCallback implements ResultCallback {
    final CommunityActivityGroup activity;

    CommunityHeadCallback(CommunityActivityGroup activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList list, int code, Object... args) {
        // A null or empty result leaves the previous profile and header untouched.
        if ((list == null) || (list.isEmpty())) {
            return;
        }
        this.activity.userProfile = ((UserDetail) list.get(0));
        if (this.activity.userProfile != null) {
            this.activity.nicknameView.setText(this.activity.userProfile.getDisplayName());
            SnsApp.setUserId(this.activity.userProfile.getId());
            AccountStore.setLoginState(this.activity.userProfile.getStatus());
            AccountStore.setLoginName(this.activity.userProfile.getPhone());
            AccountStore.setNickname(this.activity.userProfile.getDisplayName());
            // Any positive unread count shows the badge; zero or a negative count hides it.
            if (this.activity.userProfile.getNewMsgNum() > 0) {
                activity.newMsgView.setVisibility(View.VISIBLE);
            } else {
                activity.newMsgView.setVisibility(View.GONE);
            }
        }
        ImageView headIcon = (ImageView) this.activity.findViewById(R.id.egame_sdk_user_headicon);
        ImageLoader.getInstance().displayImage(this.activity.userProfile.getHeadUrl(), headIcon, DisplayOptions.roundAvatarSmallOptions);
    }
}
