/*
 * Paging trigger for the HomeMeActivity list: onScroll ignores movement, so only a change of
 * scroll state can request the next page.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.AbsListView;

import cn.egame.terminal.snsplatform.log.Logger;

final class HomeMeScrollListener implements AbsListView.OnScrollListener {
	final HomeMeActivity	homeActivity;
	
    HomeMeScrollListener(HomeMeActivity homeMeActivity){
        super();
        this.homeActivity = homeMeActivity;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int j, int k) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
        // Once allLoaded is set, scrolling never triggers another load.
        if(this.homeActivity.allLoaded){
            Logger.logDebug("view", "is last page");
        }else{
    	    if(absListView.getCount() == 2)
    	    {
    		    
    	    }else
    	    if(absListView.getLastVisiblePosition() == -1 + absListView.getCount())
    	    {
    		    // This is reached only when the last row is visible, and a footer that is showing
    		    // blocks another request.
    		    if(!this.homeActivity.footerView.rootView.isShown())
    		    {
    		    	// With 12 rows, position 11 visible and a hidden footer move page from 1 to 2
    		    	// before retryLoad is called.
    		    	homeActivity.page++;
    		    	homeActivity.retryLoad();
    		    }
    	    }
        }
        return;
    }
}
