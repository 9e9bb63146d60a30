/*
 * Caches the ImageView of one gallery cell, so ScreenshotImageAdapter can rebind a recycled cell
 * without looking the view up again.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;

final class ImageViewHolder {
	ImageView imageView;

	final ScreenshotImageAdapter adapter;

	private ImageViewHolder(ScreenshotImageAdapter screenshotimageadapter) {
		adapter = screenshotimageadapter;
	}

	ImageViewHolder(ScreenshotImageAdapter screenshotimageadapter, byte byte0) {
		this(screenshotimageadapter);
	}
}
