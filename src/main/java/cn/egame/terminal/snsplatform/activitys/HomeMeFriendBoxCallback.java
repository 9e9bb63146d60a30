/*
 * Fills the friend box on HomeMeActivity from a page of friend profiles. The title shows the total
 * from PageInfo in extras[0], and up to four avatars load into the box's image views. A null or
 * empty list only sets the title with a count of 0 and does not change its visibility.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.model.UserProfile2;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class HomeMeFriendBoxCallback implements ResultCallback {
   final HomeMeActivity activity;

   HomeMeFriendBoxCallback(HomeMeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(ArrayList list, int code, Object... extras) {
      int count;
      if(list != null && !list.isEmpty()) {
         PageInfo pageInfo = (PageInfo)extras[0];
         this.activity.friendTitle.setText(this.activity.getString(R.string.four_box_game_friend, new Object[]{Integer.valueOf(pageInfo.getTotal())}));
         this.activity.friendTitle.setVisibility(View.VISIBLE);
         count = list.size();
         // Only four slots are filled: 7 friends give count 4 and 2 friends give 2, and
         // getBoxImageViews is asked for exactly that many views.
         if(count > 4) {
            count = 4;
         }

         ImageView[] views = HomeMeActivity.getBoxImageViews(this.activity.friendBox, count);

         for(int index = 0; index < count; ++index) {
            String avatarUrl = ((UserProfile2)list.get(index)).getAvatarUrl();
            this.activity.imageLoader.displayImage(avatarUrl, views[index], DisplayOptions.defaultAvatarOptions);
         }
      } else {
         HomeMeActivity home = this.activity;
         Object[] args = new Object[]{Integer.valueOf(0)};
         this.activity.friendTitle.setText(home.getString(R.string.four_box_game_friend, args));
      }

   }
}
