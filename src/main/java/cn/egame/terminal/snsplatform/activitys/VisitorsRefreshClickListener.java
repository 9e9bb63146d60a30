/*
 * Retries visitor loading from the list footer. The footer switches to its loading state, then
 * VisitorsActivity.reloadFromFooter requests again without changing the page.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class VisitorsRefreshClickListener implements View.OnClickListener {
	final VisitorsActivity activity;

	VisitorsRefreshClickListener(VisitorsActivity visitorsactivity) {
		activity = visitorsactivity;
	}

	public final void onClick(View view) {
		activity.footerView.showLoading();
		VisitorsActivity.reloadFromFooter(activity);
	}
}
