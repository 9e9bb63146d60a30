package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.animation.Animation;

final class ShowBannerAnimationListener implements Animation.AnimationListener {
	final SdkGameScreenshotActivity activity;

	ShowBannerAnimationListener(SdkGameScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		this.activity.galleryBackButton.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}
}
