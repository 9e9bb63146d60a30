/*
 * Fills the recently played games box on HomeMeActivity. The title shows the PageInfo total from
 * args, and up to four game logos are loaded into views from gamePlayedBox. Null or empty input
 * leaves the title and the box untouched.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

/**
 * 最近玩过的游戏的回调
 *
 */
final class HomeMeGamePlayedCallback implements ResultCallback {
    final HomeMeActivity activity;

    HomeMeGamePlayedCallback(HomeMeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onResult(ArrayList arrayList, int extras, Object... args) {
        // Unlike the friend callback, this path does not reset the title to zero.
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        // args[0] must be a PageInfo; the title shows its total, not the list size.
        PageInfo countInfo = (PageInfo) args[0];
        this.activity.gamePlayedTitle.setText(this.activity.getString(R.string.four_box_game_played,
                Integer.valueOf(countInfo.getTotal())));
        this.activity.gamePlayedTitle.setVisibility(View.VISIBLE);

        int size = arrayList.size();
        // At most four logos: a list of 6 shows 4, and a list of 2 shows 2.
        int count = 4;
        if (size <= count) {
            count = arrayList.size();
        }

        ImageView[] imageViewArr = HomeMeActivity.getBoxImageViews(this.activity.gamePlayedBox, count);
        for (int i = 0; i < count; i++) {
            GameInfo contentItem = (GameInfo) arrayList.get(i);
            // Each logo URL is passed twice to the same view, first with the round small logo
            // options and then with the plain logo options.
            this.activity.imageLoader.displayImage(contentItem.getAvatarUrl(), imageViewArr[i],
                    ImageOptions.roundSmallLogoOptions);
            this.activity.imageLoader.displayImage(contentItem.getAvatarUrl(), imageViewArr[i],
                    ImageOptions.logoOptions);
        }
    }
}
