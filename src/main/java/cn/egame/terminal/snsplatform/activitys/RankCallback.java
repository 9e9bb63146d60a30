/*
 * Loads the rank banner image from the first ExtItem into the ad image view and stores the item on
 * the screen. When there is no result, it hides the view.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.ExtItem;

import java.util.ArrayList;

/**
 * 获取排行榜回调
 */
final class RankCallback implements ResultCallback {

	final SdkGameHomeActivity activity;

	RankCallback(SdkGameHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ArrayList dataList, int statusCode,
								   Object... extras) {
		if (null != dataList && !dataList.isEmpty()) {
			// 宣传图片
			activity.extItem = (ExtItem) dataList.get(0);
			activity.imageLoader.displayImage(activity.extItem.getImageUrl(), activity.adImage,
					ImageOptions.homepagePicCropOptions, new RankBannerLoadListener(this));
		} else {
			// Null and empty lists both hide the banner.
			activity.adImage.setVisibility(View.GONE);
		}
	}

}
