/*
 * Holds the ImageView of one GalleryAdapter cell, along with a reference to that adapter.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.ImageView;

final class GalleryHolder
{

	final GalleryAdapter adapter;

	GalleryHolder(GalleryAdapter adapter)
	{
		this.adapter = adapter;
	}

	/**
    *图片布局
    */
	ImageView imageView = null;
}
