/*
 * Holds a numeric category type and a list of share items. getItems returns the list itself, so
 * changes made through it persist.
 */
package com.baidu.sharesdk.ui;

import java.util.ArrayList;

public final class ShareCategory {
	private int type;
	private ArrayList<ShareItem> items;

	public ShareCategory(int type) {
		this.type = type;
		items = new ArrayList<ShareItem>();
	}

	public final int getType() {
		return type;
	}

	public final ArrayList<ShareItem> getItems() {
		return items;
	}

}
