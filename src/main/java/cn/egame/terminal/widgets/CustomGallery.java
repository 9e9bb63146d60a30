/*
 * Turns each fling into one D-pad key press, so a swipe moves the gallery by exactly one item.
 */
package cn.egame.terminal.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CustomGallery extends Gallery {

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 每次滑动只移动一项
		int keyCode;
		// A finger moving right gives DPAD_LEFT, which shows the previous item; any other
		// direction, including no horizontal movement, moves to the next.
		if (e2.getX() > e1.getX()) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);
		// Returning true consumes the fling, so the gallery does no momentum scroll of its own.
		return true;
	}
}
