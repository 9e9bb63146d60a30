/*
 * Splits a flat item list into GridPageView pages of pageSize items each. A page is built the
 * first time the pager asks for it and is cached for reuse. The page count is the item count
 * divided by pageSize, rounded up; with null items there are no pages.
 */
package com.baidu.sharesdk.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class GridPagerAdapter extends PagerAdapter {

	private int rowCount;
	private String[] items;
	private GridPageView[] pages;
	private View.OnClickListener clickListener;

	public GridPagerAdapter(String[] items, View.OnClickListener clickListener) {
		this.items = items;
		this.clickListener = clickListener;

		this.pages = null;
		if (items != null) {
			// For example, 20 items at 9 per page give 2 full pages plus a remainder, so 3 pages.
			int count = items.length / WeiboGridView.pageSize;
			if (items.length % WeiboGridView.pageSize > 0)
				count++;

			this.pages = new GridPageView[count];
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (pages[position] == null) {
			int count = WeiboGridView.pageSize;
			// Page p starts at item p*pageSize, and the last page is cut short; 20 items give
			// pages of 9, 9 and 2.
			int start = WeiboGridView.pageSize * position;
			int total = this.items == null ? 0 : this.items.length;

			if (start + count > total)
				count = total - start;

			String[] shorterItems = new String[count];
			for (int i = 0; i < count; i++)
				shorterItems[i] = this.items[start + i];

			// The first page decides the row count used by every page
			if (position == 0) {
				// Rows are the first page's item count divided by columnCount, rounded up; 9 items
				// in 3 columns give 3. Position 0 must be instantiated before any later page,
				// since later pages reuse this value.
				this.rowCount = shorterItems.length / WeiboGridView.columnCount;
				if (shorterItems.length % WeiboGridView.columnCount > 0)
					rowCount++;
			}

			pages[position] = new GridPageView(container.getContext(),
					this.clickListener);

			pages[position].populate(rowCount, WeiboGridView.columnCount,
					shorterItems);
		}
		// A cached page is added back to the container each time it is requested; destroyItem only
		// detaches it and leaves the cache intact.
		container.addView(pages[position]);
		return pages[position];
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
