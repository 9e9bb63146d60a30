package cn.egame.terminal.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A side menu: the views declared inside it in a layout form the menu (behind), and the content set
 * with setContent slides over it to the right to show the menu.
 */
public class SlidingMenu extends RelativeLayout {

	private final CustomViewBehind behind;
	private final CustomViewAbove above;

	public SlidingMenu(Context context) {
		this(context, null);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		behind = new CustomViewBehind(context);
		above = new CustomViewAbove(context, null, true);
		above.behind = behind;
		addView(behind, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// the layout's own children become the menu
		while (getChildCount() > 2) {
			View menu = getChildAt(2);
			removeViewAt(2);
			behind.setMenuContent(menu);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int menuWidth = MeasureSpec.getSize(widthMeasureSpec) * 4 / 5;
		if (behind.getLayoutParams().width != menuWidth) {
			behind.getLayoutParams().width = menuWidth;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public boolean isMenuShowing() {
		return above.isMenuShowing();
	}

	public void showMenu() {
		above.setCurrentItem(0, true);
	}

	public void showContent() {
		above.setCurrentItem(1, true);
	}

	/** Shows view as the content; touches on its child ignoredId (0 for none) stay with it. */
	public void setContent(View view, int ignoredId) {
		above.setContent(view);
		above.ignoredView = ignoredId == 0 ? null : view.findViewById(ignoredId);
		above.host = null;
		showContent();
	}

	/** Shows view as the content; the host tells which touches stay with it. */
	public void setContentHost(View view, MenuHost host) {
		above.setContent(view);
		above.ignoredView = null;
		above.host = host;
		showContent();
	}

	public void setShadowDrawable(int resId) {
		above.shadow = getResources().getDrawable(resId);
		above.invalidate();
	}

	public void setTouchMode(int mode) {
		above.touchMode = mode;
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		return new SavedState(super.onSaveInstanceState(), isMenuShowing() ? 0 : 1);
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		above.setCurrentItem(saved.item, false);
	}

	public static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());

		final int item;

		SavedState(Parcelable superState, int item) {
			super(superState);
			this.item = item;
		}

		SavedState(Parcel in) {
			super(in);
			item = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(item);
		}
	}
}
