package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.ContentItem;
import cn.egame.terminal.snsplatform.model.CountInfo;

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
            if (dataList.isEmpty()) {
                activity.guessTitleView.setText(R.string.tv_no_guess);
			} else {
				final int length = dataList.size();
				final CountInfo countInfo = (CountInfo) extras[0];
                activity.guessTitleView.setText(activity.getString(R.string.tv_guess) + " (" + countInfo.getCount() + ")");
				final int count = length <= 4 ? length : 4;
				final ImageView[] logoPhotos = activity.getShownImageViews(
						activity.guessContainer, count);
				for (int i = 0; i < count; i++) {
					final ContentItem item = (ContentItem) dataList.get(i);
					final String url = item.getIconUrl();
					activity.imageLoader.displayImage(url, logoPhotos[i],
							ImageOptions.logoOptions);
				}
			}
		}
	}
}
