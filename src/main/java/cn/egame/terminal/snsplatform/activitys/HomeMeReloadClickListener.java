/*
 * Click handler for the profile activity's footer that switches the footer to its loading state
 * and then asks the activity to retry the load.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class HomeMeReloadClickListener implements View.OnClickListener {
	final HomeMeActivity activity;

	HomeMeReloadClickListener(HomeMeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.footerView.showLoading();
		activity.retryLoad();
	}
}
