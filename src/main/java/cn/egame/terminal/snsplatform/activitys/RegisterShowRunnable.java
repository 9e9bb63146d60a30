/*
 * Makes the activity's error layout visible and fades it in with the platform fade_in animation.
 * Visibility is set first so the animation plays on a view that is shown.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class RegisterShowRunnable implements Runnable {

	final SDKRegisterActivity activity;

	RegisterShowRunnable(SDKRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.errorLayout.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
		activity.errorLayout.startAnimation(animation);
	}
}
