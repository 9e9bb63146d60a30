/*
 * Fills the screenshot section of the game home screen. The title is formatted with the total from
 * the PageInfo in extras[0], or 0 for an empty list, and up to four screenshot images are loaded
 * from each GameRecord's imageUrl.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.GameRecord;
import cn.egame.terminal.snsplatform.model.PageInfo;

import java.util.ArrayList;

/**
 * 加载截屏信息的回调
 */
final class ScreenshotCallback implements ResultCallback {

	final SdkGameHomeActivity activity;

	ScreenshotCallback(SdkGameHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ArrayList dataList, int statusCode,
										  Object... extras) {
		// A null list leaves the title and images as they are.
		if (dataList != null) {
            if (dataList.isEmpty()) {
                activity.screenshotTitle.setText(activity.getString(R.string.four_box_game_screenshot, 0));
            } else {
                final PageInfo countInfo = (PageInfo) extras[0];
                activity.screenshotTitle.setText(activity.getString(R.string.four_box_game_screenshot, countInfo.getTotal()));
                final int length = dataList.size();
                // Caps the images at four, matching the number of views asked from the screenshot
                // box; 3 records load 3.
                final int count = length <= 4 ? length : 4;
                final ImageView[] shotPhotos = SdkGameHomeActivity.getBoxImages(
                        activity.screenshotBox, count);
                for (int i = 0; i < count; i++) {
                    final GameRecord item = (GameRecord) dataList.get(i);
                    final String url = item.imageUrl;
                    activity.imageLoader.displayImage(url, shotPhotos[i],
                            ImageOptions.screenshotOptions);
                }
            }
		}
	}
}
