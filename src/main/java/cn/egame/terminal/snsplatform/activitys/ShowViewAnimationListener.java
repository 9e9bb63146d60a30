/*
 * Makes the gallery back button visible once its show animation ends, so the button appears only
 * after the animation finishes; the start and repeat callbacks do nothing.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener implements Animation.AnimationListener {
	final SdkGameScreenshotActivity activity;

	ShowViewAnimationListener(
			SdkGameScreenshotActivity sdkgamescreenshotactivity) {
		activity = sdkgamescreenshotactivity;
	}

	public final void onAnimationEnd(Animation animation) {
		activity.galleryBackButton.setVisibility(View.VISIBLE);
	}

	public final void onAnimationRepeat(
			Animation animation) {
	}

	public final void onAnimationStart(
			Animation animation) {
	}
}
