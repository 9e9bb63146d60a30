/*
 * Handles each page of friend-list results. It hides the loading indicators, then branches three
 * ways. A null result shows error and reload views, an empty page shows no-results or ends paging,
 * and data builds, replaces or appends to the adapter. When PageInfo judges the list complete, the
 * load-more footer is removed and setLoadMore is called. Result code -1 adds a network-error toast
 * in every branch.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.FriendListAdapter;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class FriendsDataCallback implements ResultCallback {
    final FriendsActivity activity;

    FriendsDataCallback(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList data, int code, Object... args) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.loadingText.setVisibility(View.GONE);
        this.activity.loadMoreFooter.setVisibility(View.GONE);
        if (data == null) {
            // The full-screen error view appears only for the first page. Later pages keep their
            // loaded rows and only offer a reload in the footer.
            if (this.activity.page == 1) {
                this.activity.layoutNetworkError.setVisibility(View.VISIBLE);
            }
            this.activity.loadMoreFooter.showReload();
        } else if (data.isEmpty()) {
            // An empty page with no rows yet means there are no friends at all. With rows already
            // shown, it means the previous page was the last.
            if (this.activity.adapter == null || this.activity.adapter.isEmpty()) {
                this.activity.findViewById(R.id.layout_no_result).setVisibility(View.VISIBLE);
            } else {
                this.activity.listView.removeFooterView(this.activity.loadMoreFooter.rootView);
            }
            FriendsActivity.setLoadMore(this.activity);
        } else {
            if (this.activity.adapter == null) {
                this.activity.adapter = new FriendListAdapter(this.activity, data);
                this.activity.listView.setAdapter(this.activity.adapter);
            } else if (this.activity.loading) {
                this.activity.adapter.setItems(data);
                this.activity.loading = false;
            } else {
                this.activity.adapter.addItems(data);
            }
            // Whenever data is non-empty, args[0] must be a PageInfo.
            if (((PageInfo) args[0]).isEnd(this.activity.adapter.getCount())) {
                this.activity.listView.removeFooterView(this.activity.loadMoreFooter.rootView);
                FriendsActivity.setLoadMore(this.activity);
            }
        }
        if (code == -1) {
            Toast.makeText(this.activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
