/*
 * Makes the screenshot activity's gallery back button visible once the watched animation
 * completes, so the button appears only after the animation has finished. Start and repeat events
 * need no action.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.animation.Animation;

final class ShowBannerAnimationListener implements Animation.AnimationListener {
	final SdkGameScreenshotActivity activity;

	ShowBannerAnimationListener(SdkGameScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.galleryBackButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
