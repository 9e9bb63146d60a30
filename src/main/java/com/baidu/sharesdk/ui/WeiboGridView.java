/*
 * A vertical layout holding a ViewPager of item grids plus a row of dots marking the current page.
 * run does the setup: it sizes the pager for one full page of rows, installs a GridPagerAdapter
 * over items, and builds one dot per page. run must happen before any scroll callback, because
 * those callbacks read the dots. Cell clicks from every page arrive at onClick and are passed on
 * to itemClickListener.
 */
package com.baidu.sharesdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.sharesdk.ShareHttpUtil;
import com.baidu.sharesdk.image.ResourceLoader;

public class WeiboGridView extends LinearLayout implements Handler.Callback, Runnable,
	OnPageChangeListener, View.OnClickListener {

	private String[] items;
	private ViewPager pager;
	/**
	 * Items per page and cells per row. Both are static so GridPagerAdapter and GridPageView
	 * layout code can read them.
	 */
	static int pageSize = 9;
	static int columnCount;
	
	private int pageCount;
	
	private GridPagerAdapter adapter;
	private GridPagerAdapter fallbackAdapter;
	
	private LinearLayout indicatorLayout;
	private ImageView[] indicators;
	
	private Bitmap normalDot;
	private Bitmap selectedDot;
	private OnClickListener itemClickListener;
	
	protected WeiboGridView() {
		super(null);
	}
	
	/**
	 * Shows the dots only when there is more than one page and no more pages than dots. For
	 * example, 20 items at 9 per page give 3 gray dots, and the dot for the current page turns
	 * white. With one page or none, the dot row is hidden.
	 */
	private void updateIndicators() {
	
		int targetPosition = 0;
		
		int total = 0;
		int availablePages = 0;
		
		if (items != null) {
			total = items.length;
			availablePages = total / pageSize;
			if (total % pageSize > 0)
				availablePages++;
		}
		
		if (availablePages > 1 && availablePages <= pageCount) {
			indicatorLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < availablePages; i++) {
				indicators[i].setImageBitmap(normalDot);
				indicators[i].setVisibility(View.VISIBLE);
			}
			for (int i = availablePages; i < pageCount; i++) {
				indicators[i].setVisibility(View.GONE);
			}
			targetPosition = pager.getCurrentItem();
			indicators[targetPosition].setImageBitmap(selectedDot);
		} else {
			indicatorLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.arg1) {
		}
		return false;
	}

	@Override
	public void run() {
		Context context = getContext();
		
		int total = 0;
		// The pager height is based on the first page only, which holds at most pageSize items; 9
		// items in 3 columns give 3 rows.
		if (items.length > pageSize) {
			total = pageSize;
		} else {
			total = items.length;
		}
		
		int maxRowCount = total / columnCount;
		if (total % columnCount > 0)
			maxRowCount++;
		
		// The pager is tall enough for the rows of one full page
		ViewGroup.LayoutParams params = pager.getLayoutParams();
		// Each row gets 74dp plus 10dp above and below, 94dp in total, so 3 rows make 282dp worth
		// of pixels.
		int pageHeight = ShareHttpUtil.dipToPx(context, 74);
		int margin = 10;
		margin = ShareHttpUtil.dipToPx(context, margin);
		pageHeight += margin * 2;
		
		params.height = pageHeight * maxRowCount;		
		pager.setLayoutParams(params);
		
		if (ShareHttpUtil.isPortrait(context)) {			
			adapter = new GridPagerAdapter(items, this);
			pager.setAdapter(adapter);
		} else {		
			fallbackAdapter = new GridPagerAdapter(items, this);
			pager.setAdapter(fallbackAdapter);
		}
		pager.setOnPageChangeListener(this);
		
		indicatorLayout = new LinearLayout(context);		
		LayoutParams layoutParams = new LayoutParams(-2, -2);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		indicatorLayout.setLayoutParams(layoutParams);
		addView(indicatorLayout);
		// The indicators array is sized by pageCount, the number of pages. updateIndicators
		// hides the unused dots.
		pageCount = items.length / pageSize;
		if (items.length % pageSize > 0)
			pageCount++;
		indicators = new ImageView[pageCount];
		
		// The same 5dp pixel value serves as each dot's width and height and as its left, top and
		// right margins.
		int padding = 5;
		padding = ShareHttpUtil.dipToPx(context, padding);
		
		this.normalDot = ResourceLoader
				.loadBitmap("gray_point");
		this.selectedDot = ResourceLoader
				.loadBitmap("white_point");

		for (int i = 0; i < indicators.length; i++) {
			indicators[i] = new ImageView(context);
			indicators[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			layoutParams = new LayoutParams(padding, padding);
			
			layoutParams.setMargins(padding, padding, padding, 0);
			indicators[i].setLayoutParams(layoutParams);
			indicatorLayout.addView(indicators[i]);
		}

		updateIndicators();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// When scrolling settles, every dot is reset to gray and then the dot for the pager's
		// current page is set white.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			for (int i = 0; i < indicators.length; i++) {
				indicators[i].setImageBitmap(normalDot);
			}
			int targetIndex = pager.getCurrentItem();
			indicators[targetIndex].setImageBitmap(selectedDot);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {}

	@Override
	public void onClick(View view) {
		// Forwards the tapped cell view, whose tag holds the item string set by GridPageView.
		itemClickListener.onClick(view);
	}
}
