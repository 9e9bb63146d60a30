/*
 * Fills the developer section of the game home screen. The title shows the total count from the
 * PageInfo in extras[0], and up to four avatars are loaded into the box's image views.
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
 * 加载开发者信息的回调
 */
final class DevelopCountCallback implements ResultCallback {

	final SdkGameHomeActivity activity;

	DevelopCountCallback(SdkGameHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ArrayList dataList, int statusCode,
										   Object... extras) {
		// A null list changes nothing; an empty one sets the count to 0 without reading extras.
		if (dataList != null) {
			if (dataList.isEmpty()) {
				activity.devTitle
						.setText(activity.getString(R.string.tv_develop_count, 0));
			} else {
				final PageInfo countInfo = (PageInfo) extras[0];
				activity.devTitle.setText(activity.getString(
						R.string.tv_develop_count, countInfo.getTotal()));
				final ArrayList<GameInfo> bannerCache = new ArrayList<GameInfo>();
				final int length = dataList.size();
				// Caps the images at four: 7 results give count 4, and 2 results give 2.
				final int count = length <= 4 ? length : 4;
				// Asks for exactly count image views, so the loop index stays in range.
				final ImageView[] developPhotos = SdkGameHomeActivity.getBoxImages(
						activity.devBox, count);
				for (int i = 0; i < count; i++) {
					final GameInfo item = (GameInfo) dataList.get(i);
					bannerCache.add(item);
					final String url = item.getAvatarUrl();
					activity.imageLoader.displayImage(url, developPhotos[i],
							ImageOptions.logoOptions);
				}
			}
		}
	}
}
