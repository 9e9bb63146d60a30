/*
 * Exposes getters only, for a share entry's id, icon resource id and icon drawable.
 */
package com.baidu.sharesdk.ui;

import android.graphics.drawable.Drawable;

public final class ShareItem {
	private int id;
	private int iconResId;
	private Drawable icon;

	public final int getId() {
		return id;
	}

	public final int getIconResId() {
	    return iconResId;
	}

	public final Drawable getIcon() {
		return icon;
	}

}
