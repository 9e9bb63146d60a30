/*
 * Applies the result of loading one page of comments to the comment screen. It hides the loading
 * views, then does one of three things: shows a reload or error state, stops paging, or fills or
 * extends the adapter from the page's Result. It shares pageIndex, refreshing, noMoreData,
 * firstLoad, adapter and the user fields with the activity, and the refresh and scroll listeners
 * set these before each load. refreshing is reset to false at the end, so the next load appends
 * unless a refresh sets it again.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.CommentListAdapter;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.model.Result;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

final class CommentLoadCallback implements ResultCallback {

    final SDKGameCommentActivity activity;

    CommentLoadCallback(SDKGameCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList objects, int resultCode, Object... params) {
        activity.listView.p();
        activity.progressBar.setVisibility(View.GONE);
        activity.loadingText.setVisibility(View.GONE);
        activity.loadMoreFooter.setVisibility(View.GONE);
        if (objects == null) {
            // Only a failed first page shows the network error layout. A failed later page keeps
            // the listed comments, and only the footer switches to its reload state.
            if (activity.pageIndex == 1) {
                activity.networkErrorLayout.setVisibility(View.VISIBLE);
            }
            activity.loadMoreFooter.showReload();
        } else {
            // An empty page shows the no-result view when nothing is listed yet, and otherwise
            // removes the footer. In both cases noMoreData becomes true, which stops further
            // paging.
            if (objects.isEmpty()) {
                if (activity.adapter == null || activity.adapter.isEmpty()) {
                    activity.findViewById(R.id.layout_no_result_comment).setVisibility(View.VISIBLE);
                } else {
                    ((ListView) activity.listView.j()).removeFooterView(activity.loadMoreFooter.rootView);

                }
                activity.noMoreData = true;
            } else {
                // The first object is a Result that holds the user and this page's comments.
                activity.userCacheRef = (Result) objects.get(0);
                activity.userProfile = activity.userCacheRef.getPageInfo();
                List items = activity.userCacheRef.getItems();
                ImageLoader.getInstance().displayImage(activity.userProfile.getHeadUrl(), activity.avatarView, ImageOptions.roundSmallAvatarOptions);

                // A page with items, or any load after the first one, goes into the list. An empty
                // item list on the first load shows the no-result layout instead. onCommentsLoaded
                // runs in both branches.
                if (items.size() != 0 || !activity.firstLoad) {
                    activity.onCommentsLoaded();
                    activity.findViewById(R.id.layout_no_result).setVisibility(View.GONE);

                    // The first page that reaches here creates the adapter. After that, a refresh
                    // (pageIndex reset to 1) replaces the items, and a load started by scrolling
                    // appends them.
                    if (activity.adapter == null) {
                        activity.adapter = new CommentListAdapter(activity, items);

                        activity.listView.a(activity.adapter);
                        ((ListView) activity.listView.j()).setSelection(0);

                    } else if (activity.refreshing) {
                        activity.adapter.setItems(items);
                    } else {
                        activity.adapter.addItems(items);
                    }

                    // params[0] is a PageInfo. Once every item has loaded, the footer is removed
                    // and paging stops.
                    if (params != null && params[0] != null && ((PageInfo) params[0]).isEnd(activity.adapter.getCount())) {
                        ((ListView) activity.listView.j()).removeFooterView(activity.loadMoreFooter.rootView);
                        activity.noMoreData = true;
                    }
                } else {
                    activity.findViewById(R.id.layout_no_result).setVisibility(View.VISIBLE);
                    activity.onCommentsLoaded();
                }


            }

        }
        // A resultCode of -1 adds a network error toast on top of whatever state the branches
        // above showed.
        if (resultCode == -1) {
            Toast.makeText(activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
        }
        activity.refreshing = false;
    }
}
