/*
 * Hides the screenshot activity's share layout once the animation this listener is attached to has
 * finished. Start and repeat events need no action.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.animation.Animation;

final class HideBannerAnimationListener implements Animation.AnimationListener {
	final SdkGameScreenshotActivity activity;

	HideBannerAnimationListener(SdkGameScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.activity.shareLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
