/*
 * Footer reload handler: the footer switches to its loading state before retryLoad runs, and page
 * is left unchanged, unlike the scroll listener, which advances it.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

final class HomeMeRefreshClickListener implements View.OnClickListener {
	final HomeMeActivity	homeActivity;
	
    HomeMeRefreshClickListener(HomeMeActivity homeMeActivity){
        super();
        this.homeActivity = homeMeActivity;
    }

    @Override
    public final void onClick(View view) {
        homeActivity.footerView.showLoading();
        homeActivity.retryLoad();
    }
}
