/*
 * Maps t to 1 + (t-1)^5: 0 gives 0, 0.5 gives 0.96875, 1 gives 1.
 */
package cn.egame.terminal.widgets;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {
	@Override
	public final float getInterpolation(float arg0) {
		return ((arg0 -= 1) * arg0 * arg0 * arg0 * arg0 + 1);
	}
}
