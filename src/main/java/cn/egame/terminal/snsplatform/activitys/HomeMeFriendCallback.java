/*
 * Fills the game-friend box on HomeMeActivity. The title shows the total count from the PageInfo
 * in args, and up to four friend avatars are loaded into image views that the activity's
 * getBoxImageViews helper returns from friendBox. An empty or null list sets the title to zero and
 * skips the avatars.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.model.UserProfile2;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

/**
 * 游戏好友的回调
 *
 */
final class HomeMeFriendCallback implements ResultCallback {
    final HomeMeActivity activity;

    HomeMeFriendCallback(HomeMeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onResult(ArrayList arrayList, int extras, Object... args) {
        // On empty input the title text becomes zero, but its visibility is not changed here.
        if (arrayList == null || arrayList.isEmpty()) {
            this.activity.friendTitle.setText(this.activity.getString(R.string.four_box_game_friend, Integer.valueOf(0)));
            return;
        }
        // args[0] must be a PageInfo holding the total friend count.
        PageInfo countInfo = (PageInfo) args[0];

        // 更新标题
        this.activity.friendTitle.setText(this.activity.getString(R.string.four_box_game_friend, Integer.valueOf(countInfo.getTotal())));
        this.activity.friendTitle.setVisibility(View.VISIBLE);

        // 更新头像列表
        int size = arrayList.size();
        // Caps the avatars at four: 7 friends show 4, and 3 friends show 3. The title still shows
        // the PageInfo total.
        int count = 4;
        if (size <= count) {
            count = arrayList.size();
        }
        // Exactly count views are requested, so the loop below indexes only views that the helper
        // returns.
        ImageView[] imageViewArr = HomeMeActivity.getBoxImageViews(this.activity.friendBox, count);
        for (int i = 0; i < count; i++) {
            UserProfile2 friendInfo = (UserProfile2) arrayList.get(i);
            // Loads each avatar asynchronously through the shared image loader into its own slot,
            // in list order.
            this.activity.imageLoader.displayImage(friendInfo.getAvatarUrl(), imageViewArr[i], ImageOptions.avatarOptions);
        }
    }

}
