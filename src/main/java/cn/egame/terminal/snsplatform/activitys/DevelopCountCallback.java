package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.BannerInfo;
import cn.egame.terminal.snsplatform.model.CountInfo;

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
		if (dataList != null) {
			if (dataList.isEmpty()) {
				activity.developCountView
						.setText(activity.getString(R.string.tv_develop_count, 0));
			} else {
				final CountInfo countInfo = (CountInfo) extras[0];
				activity.developCountView.setText(activity.getString(
						R.string.tv_develop_count, countInfo.getCount()));
				final ArrayList<BannerInfo> bannerCache = new ArrayList<BannerInfo>();
				final int length = dataList.size();
				final int count = length <= 4 ? length : 4;
				final ImageView[] developPhotos = activity.getShownImageViews(
						activity.developContainer, count);
				for (int i = 0; i < count; i++) {
					final BannerInfo item = (BannerInfo) dataList.get(i);
					bannerCache.add(item);
					final String url = item.getImageUrl();
					activity.imageLoader.displayImage(url, developPhotos[i],
							ImageOptions.logoOptions);
				}
			}
		}
	}
}
