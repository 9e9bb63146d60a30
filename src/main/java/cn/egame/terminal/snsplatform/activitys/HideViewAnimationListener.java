/*
 * Sets the share layout to GONE when its animation ends, so the exit animation plays on a
 * still-visible view; the start and repeat callbacks do nothing.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener {
	final SdkGameScreenshotActivity activity;

	HideViewAnimationListener(
			SdkGameScreenshotActivity sdkgamescreenshotactivity) {
		activity = sdkgamescreenshotactivity;
	}

	public final void onAnimationEnd(Animation animation) {
		activity.shareLayout.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(
			Animation animation) {
	}

	public final void onAnimationStart(
			Animation animation) {
	}
}
