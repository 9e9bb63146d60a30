/*
 * Switches the indicator's ViewPager to the clicked tab's index.
 */
package cn.egame.terminal.snsplatform.viewpager.indicator;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final TabPageIndicator indicator;

	TabClickListener(TabPageIndicator indicator) {
		this.indicator = indicator;
	}

	public final void onClick(View view) {
		TabTextView tabView = (TabTextView) view;
		// Read before setCurrentItem so that a click on the tab already selected can be told apart
		// from a switch.
		int curItem = indicator.viewPager.getCurrentItem();
		int clickItem = tabView.getTabIndex();
		indicator.viewPager.setCurrentItem(clickItem);
		if ((curItem == clickItem) && (indicator.reselectListener != null)) {
			TabReselectListener listener = indicator.reselectListener;
		}
	}
}
