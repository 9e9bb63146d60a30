package cn.egame.terminal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The <code>CustomViewBehind</code> is a container for the 'behind' view of the SlidingMenu, that is to say the menu that's revealed when the <code>CustomViewAbove</code> is slided.
 */
public class CustomViewBehind extends CustomViewAbove {
	/**
	 * Instantiates a new SlidingMenu behind(menu) view.
	 * @param context
	 * The Context the view is running in, through which it can
	 * access the current theme, resources, etc.
	 */
	public CustomViewBehind(Context context) {
		this(context, null);
	}

	/**
	 * Instantiates a new SlidingMenu behind(menu) view.
	 * @param context
	 * The Context the view is running in, through which it can
	 * access the current theme, resources, etc.
	 * @param attrs
	 * The attributes of the XML tag that is inflating the view.
	 */
	public CustomViewBehind(Context context, AttributeSet attrs) {
		super(context, attrs, false);
	}

	@Override
	public final int getShowingWidth() {
		// Zero whenever the menu is scrolled away; otherwise the declared layout width.
		return isMenuShowing() ? getLayoutParams().width : 0;
	}

	@Override
	public final void setMenuContent(View v) {
		super.setContent(v);
	}

	@Override
	public final boolean isMenuShowing() {
		// The menu counts as showing only at scrollX exactly 0; any other offset means hidden.
		return getScrollX() == 0;
	}

	@Override
	public final int getCurrentChildWidth() {
		// Child 0 while showing, child 1 otherwise, so a second child must exist when hidden.
		return getChildWidth(isMenuShowing() ? 0 : 1);
	}

	@Override
	public final int getChildLeft(int index) {
		return 0;
	}

	@Override
	public final int getMenuWidth() {
		return getLayoutParams().width;
	}

	@Override
	public final int getChildWidth(int index) {
		// Index 0 or below uses the layout width, not a measured one; higher indices need an
		// existing child, since getChildAt returns null out of range.
		return index <= 0 ? getLayoutParams().width : getChildAt(index).getMeasuredWidth();
	}

	/**
	 * Touches are neither intercepted nor consumed here, so they go on to other views.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		return false;
	}
}
