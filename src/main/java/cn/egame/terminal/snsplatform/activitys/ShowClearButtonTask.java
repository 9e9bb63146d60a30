/*
 * Runnable that makes the register screen's clear button visible with a fade-in; because it
 * touches views, it has to run on the UI thread.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.view.animation.AnimationUtils;

final class ShowClearButtonTask implements Runnable {

	final SDKRegisterActivity activity;

	ShowClearButtonTask(SDKRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.clearButton.setVisibility(View.VISIBLE);
		activity.clearButton.startAnimation(AnimationUtils.loadAnimation(activity,
						android.R.anim.fade_in));
	}

}
