package cn.egame.terminal.snsplatform.viewpager.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A row of text tabs, one per page of the bound ViewPager: a click selects that page, and a page
 * change marks its tab selected.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {
	/** Widest a tab may measure; zero or less means no limit. */
	int maxTabWidth;
	ViewPager viewPager;
	TabReselectListener reselectListener;
	private final TabIndicatorLayout tabLayout;
	private final TabClickListener tabClickListener = new TabClickListener(this);

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabLayout = new TabIndicatorLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager view) {
		viewPager = view;
		view.setOnPageChangeListener(this);
		tabLayout.removeAllViews();
		PagerAdapter adapter = view.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TabTextView tab = new TabTextView(this, getContext());
			tab.tabIndex = i;
			tab.setText(adapter.getPageTitle(i));
			tab.setFocusable(true);
			tab.setOnClickListener(tabClickListener);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		onPageSelected(view.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
