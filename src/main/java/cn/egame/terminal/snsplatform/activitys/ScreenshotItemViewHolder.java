/*
 * Holds the toggle button, screenshot image and overlay of one grid cell, so ScreenshotItemAdapter
 * can rebind a recycled cell without searching its views. The byte constructor only delegates.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;
import android.widget.ToggleButton;

final class ScreenshotItemViewHolder {
	ToggleButton checkBox;

	ImageView imageView;

	ImageView layerView;

	final ScreenshotItemAdapter adapter;

	private ScreenshotItemViewHolder(ScreenshotItemAdapter screenshotitemadapter) {
		adapter = screenshotitemadapter;
	}

	ScreenshotItemViewHolder(ScreenshotItemAdapter screenshotitemadapter, byte byte0) {
		this(screenshotitemadapter);
	}
}
