/*
 * Scrolls a view horizontally by 20 pixels times the given scale, truncated to an int; a scale of
 * 1.5 scrolls 30 pixels.
 */
package cn.egame.terminal.snsplatform.log;

import android.view.View;

final class ScrollRunnable implements Runnable {

	private final View view;

	private final float scale;

	ScrollRunnable(View view, float scale) {
		this.view = view;
		this.scale = scale;
	}

	@Override
	public final void run() {
		view.scrollBy((int) (20 * scale), 0);
	}
}
