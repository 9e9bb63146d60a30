/*
 * Shows the games a user has played on the home screen. The title shows the total from the
 * PageInfo in args[0], and up to four game logos load into image views taken from the game box. A
 * null or empty result changes nothing.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.Game;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class HomeMeGameCallback implements ResultCallback {
    final HomeMeActivity activity;

    HomeMeGameCallback(HomeMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList items, int code, Object... args) {
        if (items != null && !items.isEmpty()) {
            PageInfo page = (PageInfo) args[0];
            // The total comes from the page info, so it can exceed the number of icons shown.
            this.activity.gamePlayedTitle.setText(this.activity.getString(R.string.four_box_game_played, new Object[]{Integer.valueOf(page.getTotal())}));
            this.activity.gamePlayedTitle.setVisibility(View.VISIBLE);
            // At most four game icons are shown
            int limit = items.size();
            // For example, 7 returned games give limit 4, while 2 games give limit 2.
            // getBoxImageViews is asked for exactly limit views, matching the loop bound.
            if (limit > 4) {
                limit = 4;
            }
            HomeMeActivity home = this.activity;
            ImageView[] views = HomeMeActivity.getBoxImageViews(this.activity.gamePlayedBox, limit);
            int i = 0;
            while (i < limit) {
                Game game = (Game) items.get(i);
                this.activity.imageLoader.displayImage(game.getAvatarUrl(), views[i], DisplayOptions.logoOptions);
                i++;
            }
        }
    }
}
