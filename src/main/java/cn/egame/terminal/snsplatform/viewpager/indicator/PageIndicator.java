package cn.egame.terminal.snsplatform.viewpager.indicator;

import android.support.v4.view.ViewPager;

/**
 * A page change listener that can be bound to a ViewPager.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * Bind the indicator to a ViewPager.
	 */
	public void setViewPager(ViewPager view);
}
