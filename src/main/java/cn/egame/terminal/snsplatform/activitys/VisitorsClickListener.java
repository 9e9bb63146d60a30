/*
 * On a click, puts the visitors activity's footer into its loading state, then asks loadVisitors
 * for more visitors.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class VisitorsClickListener implements View.OnClickListener {
	final VisitorsActivity activity;
	
	@Override
	public final void onClick(View paramView) {
		activity.footerView.showLoading();
		activity.loadVisitors();
	}
	VisitorsClickListener(VisitorsActivity activity){
        this.activity = activity;
    };
}
