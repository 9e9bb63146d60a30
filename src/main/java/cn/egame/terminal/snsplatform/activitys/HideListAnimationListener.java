/*
 * When a hide animation finishes, sets the screenshot gallery, its parent container and the button
 * bar to GONE. The change waits until the end because hiding the views at the start would cut the
 * animation off.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.animation.Animation;

final class HideListAnimationListener implements Animation.AnimationListener {
	final SdkGameScreenshotActivity activity;

	HideListAnimationListener(
			SdkGameScreenshotActivity sdkgamescreenshotactivity) {
		activity = sdkgamescreenshotactivity;
	}

	public final void onAnimationEnd(Animation animation) {
		activity.gallery.setVisibility(View.GONE);
		((View) activity.gallery.getParent()).setVisibility(View.GONE);
		activity.btnLayout.setVisibility(View.GONE);
	}

	public final void onAnimationRepeat(
			Animation animation) {
	}

	public final void onAnimationStart(
			Animation animation) {
	}
}
