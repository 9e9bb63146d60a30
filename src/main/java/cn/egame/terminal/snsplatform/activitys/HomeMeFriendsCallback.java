/*
 * Fills the profile activity's friend box from a page of friend profiles. For a non-empty list,
 * the title shows the total from the PageInfo passed as the first extra argument, and up to four
 * avatars are loaded into the box's image views with the avatar display options.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.UserProfile2;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class HomeMeFriendsCallback implements ResultCallback {
	final HomeMeActivity activity;

	HomeMeFriendsCallback(HomeMeActivity activity) {
		this.activity = activity;
	}

	public final void onResult(ArrayList list, int i, Object aobj[]) {
		// A null or empty list leaves the title hidden and the box untouched, and the status
		// argument i is never read.
		if (list != null && !list.isEmpty()) {
			PageInfo pageInfo = (PageInfo) aobj[0];
			activity.friendTitle.setText(activity.getString(
					R.string.four_box_game_friend, new Object[] { Integer
							.valueOf(pageInfo.getTotal()) }));
			activity.friendTitle.setVisibility(View.VISIBLE);
			int j = list.size();
			// Only four slots are filled: a page of 7 profiles fills 4 and a page of 2 fills 2,
			// while the title still shows the full total from PageInfo.
			if (j > 4) {
				j = 4;
			}
			ImageView aimageview[] = HomeMeActivity.getBoxImageViews(activity.friendBox, j);
			for (int k = 0; k < j; k++) {
				UserProfile2 friendinfo = (UserProfile2) list.get(k);
				activity.imageLoader.displayImage(friendinfo.getAvatarUrl(), aimageview[k], ImageOptions.avatarOptions);
			}
		}
	}
}
