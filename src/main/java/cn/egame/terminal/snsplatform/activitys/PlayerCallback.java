/*
 * Fills the who-is-playing section of the game home screen. The title shows the total from the
 * PageInfo in extras[0], and up to four player avatars from UserProfile2 items are loaded with
 * screenshot image options.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.model.UserProfile2;

import java.util.ArrayList;

/**
 * 加载正在玩该游戏的玩家的回调类
 */
final class PlayerCallback implements ResultCallback {

	final SdkGameHomeActivity activity;

	PlayerCallback(SdkGameHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ArrayList dataList, int statusCode,
									  Object... extras) {
		if (dataList != null) {
			// An empty list shows a count of " (0)" without reading extras; a null list changes
			// nothing.
			if (dataList.isEmpty()) {
				activity.playerTitle.setText(activity
						.getString(R.string.tv_who_is_play) + " (0)");
			} else {
				final PageInfo countInfo = (PageInfo) extras[0];
				activity.playerTitle.setText(activity
						.getString(R.string.tv_who_is_play)
						+ " (" + countInfo.getTotal() + ")");
				final int length = dataList.size();
				// At most four avatars are shown: 10 players give count 4.
				final int count = length <= 4 ? length : 4;
				final ImageView[] playerImages = SdkGameHomeActivity.getBoxImages(
						activity.playerBox, count);
				for (int i = 0; i < count; i++) {
					final UserProfile2 friend = (UserProfile2) dataList.get(i);
					final String url = friend.getAvatarUrl();
					activity.imageLoader.displayImage(url, playerImages[i],
							ImageOptions.screenshotOptions);
				}
			}
		}
	}
}
