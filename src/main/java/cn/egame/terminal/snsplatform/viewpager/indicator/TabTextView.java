/*
 * Tab label styled by vpiTabPageIndicatorStyle that carries its position for click handling and
 * caps its width at the indicator's maxTabWidth.
 */
package cn.egame.terminal.snsplatform.viewpager.indicator;

import android.content.Context;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;

final class TabTextView extends TextView {
	final TabPageIndicator indicator;
	int tabIndex;

	public TabTextView(TabPageIndicator indicator, Context context) {
		super(context, null, R.attr.vpiTabPageIndicatorStyle);
		this.indicator = indicator;
	}

	public final int getTabIndex() {
		return tabIndex;
	}

	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Example: with maxTabWidth 200, a natural width of 260 is measured again at exactly 200;
		// a maxTabWidth of 0 or less disables the cap.
		if (indicator.maxTabWidth > 0 && getMeasuredWidth() > indicator.maxTabWidth) {
			super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}
}
