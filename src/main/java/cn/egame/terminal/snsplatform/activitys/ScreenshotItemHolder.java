/*
 * Caches the image, overlay and check-toggle views of one screenshot grid cell, so the adapter
 * looks them up only once for each inflated view.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ImageView;
import android.widget.ToggleButton;

final class ScreenshotItemHolder {
	final ScreenshotGridAdapter adapter;
	ToggleButton checkBox;
	ImageView imageView;
	ImageView layerView;

	ScreenshotItemHolder(ScreenshotGridAdapter paramScreenshotGridAdapter) {
		this.adapter = paramScreenshotGridAdapter;
	}
}
