/*
 * Fills the played-games box on HomeMeActivity: the title shows the PageInfo total, and each of
 * the first four games has its image loaded into a box slot. A null or empty list leaves the title
 * and box untouched.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class HomeMeGameBoxCallback implements ResultCallback {
   final HomeMeActivity activity;

   HomeMeGameBoxCallback(HomeMeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(ArrayList list, int code, Object... extras) {
      int index = 0;
      if(list != null && !list.isEmpty()) {
         PageInfo pageInfo = (PageInfo)extras[0];
         this.activity.gamePlayedTitle.setText(this.activity.getString(R.string.four_box_game_played, new Object[]{Integer.valueOf(pageInfo.getTotal())}));
         this.activity.gamePlayedTitle.setVisibility(View.VISIBLE);
         int count = list.size();
         // Same four-slot cap as the friend box: 6 games fill 4 views.
         if(count > 4) {
            count = 4;
         }

         ImageView[] views = HomeMeActivity.getBoxImageViews(this.activity.gamePlayedBox, count);

         // Each slot gets two displayImage calls with the same URL, first with
         // roundLogoSmallOptions and then with logoOptions.
         while(index < count) {
            GameInfo game = (GameInfo)list.get(index);
            this.activity.imageLoader.displayImage(game.getAvatarUrl(), views[index], DisplayOptions.roundLogoSmallOptions);
            this.activity.imageLoader.displayImage(game.getAvatarUrl(), views[index], DisplayOptions.logoOptions);
            ++index;
         }

      }
   }
}
