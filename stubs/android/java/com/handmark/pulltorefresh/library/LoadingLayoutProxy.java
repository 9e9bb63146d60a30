package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for the pull-to-refresh library: sets the picture shown in the pull header.
 */
public final class LoadingLayoutProxy {
	private final ImageView image;

	LoadingLayoutProxy(ImageView image) {
		this.image = image;
	}

	public void setLoadingDrawable(Drawable drawable) {
		image.setImageDrawable(drawable);
	}

	/** The name the comment list calls it by. */
	public void a(Drawable drawable) {
		setLoadingDrawable(drawable);
	}
}
