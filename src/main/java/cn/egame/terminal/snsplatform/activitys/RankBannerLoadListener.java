/*
 * Image-loader listener that ties the advert image's visibility to how its load ends, reaching the
 * activity through the owning RankCallback. Only a completed load shows the image, while failure
 * and cancellation both hide it.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.graphics.Bitmap;
import android.view.View;

import cn.egame.terminal.snsplatform.log.Logger;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The home page's advert image: shown once loaded, hidden when it fails or is cancelled (the twin
 * of ImageLoadListener, the recommend page's banner).
 */
final class RankBannerLoadListener implements ImageLoadingListener {
	final RankCallback owner;

	RankBannerLoadListener(RankCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		// Nothing changes when loading starts, so the image keeps its earlier visibility until the
		// load ends.
		Logger.logInfo("onLoadingStarted");
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		Logger.logInfo("onLoadingFailed:" + failReason);
		owner.activity.adImage.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		Logger.logInfo("onLoadingComplete");
		owner.activity.adImage.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
		Logger.logInfo("onLoadingCancelled");
		owner.activity.adImage.setVisibility(View.GONE);
	}
}
