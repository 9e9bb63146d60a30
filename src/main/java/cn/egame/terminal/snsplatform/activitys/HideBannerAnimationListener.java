package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.animation.Animation;

final class HideBannerAnimationListener implements Animation.AnimationListener {
	final SdkGameScreenshotActivity activity;

	HideBannerAnimationListener(SdkGameScreenshotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		this.activity.shareLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}
}
