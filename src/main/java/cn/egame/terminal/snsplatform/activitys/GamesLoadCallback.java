/*
 * Handles one page of the developer's games for SDKGameDevelopGamesActivity. Null data shows the
 * reload footer, plus the network error view on page 1. Empty data shows the no-result view, or
 * removes the footer, and marks the end. Otherwise the adapter is created or extended, and the
 * PageInfo in args[0] decides whether paging stops.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class GamesLoadCallback implements ResultCallback {
    final SDKGameDevelopGamesActivity activity;

    GamesLoadCallback(SDKGameDevelopGamesActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(ArrayList datas, int errorCode, Object... args) {
        // All three loading indicators are hidden before branching, so every outcome starts from a
        // cleared state.
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.loadingText.setVisibility(View.GONE);
        this.activity.footerLoader.setVisibility(View.GONE);
        if (datas == null) {
            if (this.activity.page == 1) {
                this.activity.networkErrorView.setVisibility(View.VISIBLE);
            }
            this.activity.footerLoader.showReload();
        } else if (datas.isEmpty()) {
            // Empty data with no rows yet means the list has nothing to show; empty data after
            // earlier pages only means there are no more pages.
            if ((this.activity.adapter == null) || (this.activity.adapter.isEmpty())) {
                this.activity.findViewById(R.id.layout_no_result).setVisibility(View.VISIBLE);
                TextView noResultText = (TextView) this.activity.findViewById(R.id.no_result);
                noResultText.setText(this.activity.getResources().getString(R.string.egame_develop_noresult));
            } else {
                this.activity.listView.removeFooterView(this.activity.footerLoader.rootView);
            }
            SDKGameDevelopGamesActivity.setReachedEnd(this.activity);
        } else {
            if (this.activity.adapter == null) {
                this.activity.adapter = new GameListAdapter(this.activity, datas);
                this.activity.listView.setAdapter(this.activity.adapter);
            } else {
                GameListAdapter.access$700(this.activity.adapter, datas);
            }
            // args[0] must be a PageInfo. isEnd is checked against the adapter's count after the
            // merge, not against the size of this page.
            PageInfo pageInfo = (PageInfo) args[0];
            if (pageInfo.isEnd(this.activity.adapter.getCount())) {
                this.activity.listView.removeFooterView(this.activity.footerLoader.rootView);
                SDKGameDevelopGamesActivity.setReachedEnd(this.activity);
            }
        }
        // The toast for code -1 does not depend on the branches above, so it can appear alongside
        // data.
        if (errorCode == -1) {
            Toast.makeText(this.activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
