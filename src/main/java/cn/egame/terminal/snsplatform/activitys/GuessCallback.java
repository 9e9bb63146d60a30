/*
 * Fills the guess-you-like section of the game home screen. The title gets the total from the
 * PageInfo in extras[0], and up to four game avatars are loaded into the like box.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.model.PageInfo;

import java.util.ArrayList;

/**
 * 猜你喜欢的回调
 */
final class GuessCallback implements ResultCallback {

	final SdkGameHomeActivity activity;

	GuessCallback(SdkGameHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ArrayList dataList, int statusCode,
									Object... extras) {
        if (dataList != null) {
            // An empty list shows the no-guess text instead and does not read extras; a null list
            // changes nothing.
            if (dataList.isEmpty()) {
                activity.likeTitle.setText(R.string.tv_no_guess);
			} else {
				final int length = dataList.size();
				final PageInfo countInfo = (PageInfo) extras[0];
                // With a total of 12, the title reads the guess string followed by " (12)".
                activity.likeTitle.setText(activity.getString(R.string.tv_guess) + " (" + countInfo.getTotal() + ")");
				final int count = length <= 4 ? length : 4;
				final ImageView[] logoPhotos = SdkGameHomeActivity.getBoxImages(
						activity.likeBox, count);
				for (int i = 0; i < count; i++) {
					final GameInfo item = (GameInfo) dataList.get(i);
					final String url = item.getAvatarUrl();
					activity.imageLoader.displayImage(url, logoPhotos[i],
							ImageOptions.logoOptions);
				}
			}
		}
	}
}
