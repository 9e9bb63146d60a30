/*
 * A tab label styled by the tab page indicator style that caps its own width at the owning
 * indicator's maxTabWidth. Its index field is package-visible and is read back through getIndex.
 */
package cn.egame.terminal.snsplatform.viewpager.indicator;

import android.content.Context;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;

final class TabView extends TextView {
    int index;
    final TabPageIndicator indicator;

    public TabView(TabPageIndicator indicator, Context context) {
        super(context, null, R.attr.vpiTabPageIndicatorStyle);
        this.indicator = indicator;
    }

    public final int getIndex() {
        return index;
    }

    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Re-measure if we went beyond our maximum size.
        if (indicator.maxTabWidth > 0 && getMeasuredWidth() > indicator.maxTabWidth) {
            // For example, with a maxTabWidth of 200 and a natural width of 260, the view is
            // measured again at exactly 200; a maxTabWidth of 0 or less turns the cap off.
            super.onMeasure(MeasureSpec.makeMeasureSpec(indicator.maxTabWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
    }
}
