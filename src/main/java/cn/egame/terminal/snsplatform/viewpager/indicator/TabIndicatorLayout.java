/*
 * Lays out the tab views in a LinearLayout and reads divider settings from the theme's
 * vpiTabPageIndicatorStyle. The constructor stores the divider drawable with its intrinsic size,
 * the show mode and the padding. Measuring delegates to LinearLayout, and onDraw falls straight
 * back to LinearLayout when no divider is set.
 */
package cn.egame.terminal.snsplatform.viewpager.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import cn.egame.terminal.snsplatform.R;

final class TabIndicatorLayout extends LinearLayout {
	/**
	 * TypedArray indices below follow this order: 0 divider, 1 showDividers, 2 dividerPadding.
	 */
	private static final int[] DIVIDER_ATTRS = new int[] { android.R.attr.divider, android.R.attr.showDividers, android.R.attr.dividerPadding };
	private int showDividers;
	private int dividerPadding;
	private int dividerWidth;
	private int dividerHeight;
	private Drawable divider;

	public TabIndicatorLayout(Context context) {
		super(context);

		final TypedArray a = context.obtainStyledAttributes(null, DIVIDER_ATTRS, R.attr.vpiTabPageIndicatorStyle, 0);
		Drawable d = a.getDrawable(0);
		// divider is still null at this point, so this branch runs only when the style supplies a
		// drawable; otherwise both sizes keep their default of 0.
		if (d != divider) {
			divider = d;
			if (d != null) {
				dividerWidth = d.getIntrinsicWidth();
				dividerHeight = d.getIntrinsicHeight();
			} else {
				dividerWidth = 0;
				dividerHeight = 0;
			}

			// Drawing is turned on only when a divider exists, since a ViewGroup skips onDraw by
			// default.
			setWillNotDraw(d == null);
			requestLayout();
		}

		// Both values default to 0 when the style leaves them unset; a.recycle() must come after
		// the last read.
		dividerPadding = a.getDimensionPixelSize(2, 0);
		showDividers = a.getInteger(1, 0);
		a.recycle();
	}

	private boolean shouldDrawDivider(int index) {
		if (index == 0 || index == getChildCount()) {
			return false;
		}

		return false;
	}

	@Override
	protected final void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		final int index = indexOfChild(child);
		getOrientation();
		child.getLayoutParams();
		shouldDrawDivider(index);

		final int count = getChildCount();
		if (index == count - 1) {
			shouldDrawDivider(count);
		}
		super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		if (divider == null) {
			super.onDraw(canvas);
			return;
		}

		if (getOrientation() == VERTICAL) {
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				if (child != null && child.getVisibility() != GONE) {
					shouldDrawDivider(i);
				}
			}

			shouldDrawDivider(count);
		} else {
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				final View child = getChildAt(i);
				if (child != null && child.getVisibility() != GONE) {
					shouldDrawDivider(i);
				}
			}

			shouldDrawDivider(count);
		}

		super.onDraw(canvas);
	}
}
