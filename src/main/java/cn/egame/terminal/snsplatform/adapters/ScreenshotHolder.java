/*
 * Holds the ImageView of one ScreenshotAdapter item, along with a reference to that adapter.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;

final class ScreenshotHolder
{
    final ScreenshotAdapter adapter;

	ScreenshotHolder(ScreenshotAdapter adapter)
	{
		this.adapter = adapter;
	}
	/**
	 * 图片视图
	 */
	ImageView imageView;
}
