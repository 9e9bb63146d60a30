/*
 * Image loading callback for the recommendation banner, created by RecommendLoadCallback and
 * reaching the banner view through that callback's activity. Each of the four stages is logged
 * through Logger before any visibility change.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.graphics.Bitmap;
import android.view.View;

import cn.egame.terminal.snsplatform.log.Logger;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Banner image load listener. Only onLoadingComplete makes the banner visible; a failed or
 * cancelled load hides it.
 */
final class ImageLoadListener implements ImageLoadingListener
{
	final RecommendLoadCallback owner;

	ImageLoadListener(RecommendLoadCallback reccommendLoadCallBack) {
		owner = reccommendLoadCallBack;
	}
	@Override
	public final void onLoadingStarted(String imageUri, View view)
	{
		// Starting a load leaves the banner's visibility as it was, so an earlier hidden or shown
		// state persists until the load ends.
		Logger.logInfo("onLoadingStarted");
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		// The failure reason is logged through its string form.
		Logger.logInfo("onLoadingFailed:" + failReason);
		owner.activity.adImage.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		Logger.logInfo("onLoadingComplete");
		owner.activity.adImage.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view)
	{
		Logger.logInfo("onLoadingCancelled");
		owner.activity.adImage.setVisibility(View.GONE);
	}
}
