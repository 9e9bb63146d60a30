/*
 * Handles each page of the my-friends list for SDKGameMyFriendFragment. It hides the loading
 * views, then shows an error, empty or list state and writes the total friend count. The first
 * non-empty page creates the FriendListAdapter, and later pages replace or append rows. When
 * PageInfo reports the last page, the footer is removed and onLoadFinished runs.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.FriendListAdapter;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.model.PageInfo;

import java.util.ArrayList;

/**
 * 我的好友页面-好友列表请求回调
 * 
 */
final class MyFriendResultCallback implements ResultCallback
{
	
	MyFriendResultCallback( final SDKGameMyFriendFragment activity )
	{
		this.activity = activity;
	}

	final SDKGameMyFriendFragment activity;

    @Override
    public final void onResult(final ArrayList objects, final int state, final Object... params) {
        activity.progressBar.setVisibility( View.GONE );
        activity.loadingText.setVisibility( View.GONE );
        activity.footerView.setVisibility( View.GONE );
        // Null objects mean the request failed; the full-page error view appears only for page 1,
        // while later pages keep their rows and offer a reload in the footer.
        if ( objects == null )
        {
            if ( activity.page == 1 )
            {
                activity.networkErrorView.setVisibility( View.VISIBLE );
            }
            activity.footerView.showReload();
        }
        else if ( objects.isEmpty() )
        {
            // An empty page with nothing listed yet shows the no-result layout; otherwise the
            // earlier rows stay and only the footer is dropped.
            if ( activity.friendAdapter == null || activity.friendAdapter.isEmpty() )
            {
                activity.rootView.findViewById( R.id.layout_no_result ).setVisibility( View.VISIBLE );
            }
            else
            {
                activity.listView.removeFooterView( activity.footerView.rootView );
            }
            SDKGameMyFriendFragment.onLoadFinished(activity);
        }
        else
        {
            if ( activity.friendAdapter == null )
            {
                activity.friendAdapter = new FriendListAdapter(activity.activity, objects);
                activity.listView.setAdapter(activity.friendAdapter);
            }
            else
            {
            	// When loadingMore is set, the page replaces the rows instead of appending, and
            	// the flag is reset so the following page appends.
            	if(activity.loadingMore==true){
            		activity.friendAdapter.replaceItems(objects);
            		activity.loadingMore=false;
            	}else{
            		activity.friendAdapter.appendItems(objects);
            	}
            }
            // params[0] must hold this page's PageInfo; isLastPage is checked against the
            // adapter's row count after the merge.
            final PageInfo pageInfo = (PageInfo) params[0];
            
            activity.friendsCountText.setText(Html.fromHtml("<font color=#2b9900>共有  </font><font color=#ff642e>"
                    + pageInfo.getTotalCount() + "</font><font color=#2b9900> 位好友</font>"));
            if (pageInfo.isLastPage(activity.friendAdapter.getCount()))
            {
                activity.listView.removeFooterView(activity.footerView.rootView);
                SDKGameMyFriendFragment.onLoadFinished(activity);
            }
        }

        // State -1 adds a network-error toast on top of whichever branch ran above.
        if (state == -1) {
            Toast.makeText(activity.activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
