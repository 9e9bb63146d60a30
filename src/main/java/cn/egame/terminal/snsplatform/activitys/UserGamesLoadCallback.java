/*
 * Applies one page of user games to the activity after a load. A null result means failure: the
 * network error layout appears only on page 1, and the footer offers a reload. An empty result
 * shows the no-result layout if nothing is listed yet, or removes the footer if rows exist; either
 * way loading is marked complete. A non-empty page creates the adapter on first use or appends to
 * it. PageInfo from params[0] then uses the new total row count to decide whether the list is
 * complete.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class UserGamesLoadCallback implements ResultCallback {

	final SDKGameUserGamesActivity activity;

	UserGamesLoadCallback(SDKGameUserGamesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList result, int requestId, Object... params) {
		activity.progressBar.setVisibility(View.GONE);
		activity.loadingText.setVisibility(View.GONE);
		activity.loadMoreFooter.setVisibility(View.GONE);

		if (result == null) {
			if (activity.page == 1) {
				activity.networkErrorLayout.setVisibility(View.VISIBLE);
			}
			activity.loadMoreFooter.showReload();
		} else {
			if (result.isEmpty()) {
				if (activity.gamesAdapter == null || activity.gamesAdapter.isEmpty()) {
					activity.findViewById(R.id.layout_no_result).setVisibility(View.VISIBLE);
				} else {
					activity.gamesListView.removeFooterView(activity.loadMoreFooter.rootView);
				}
				SDKGameUserGamesActivity.markLoadedAll(activity);
			} else {
				if (activity.gamesAdapter == null) {
					activity.gamesAdapter = new UserGamesAdapter(activity, result);
					activity.gamesListView.setAdapter(activity.gamesAdapter);
				} else {
					activity.gamesAdapter.games.addAll(result);
					activity.gamesAdapter.notifyDataSetChanged();
				}
				PageInfo pageInfo = (PageInfo) params[0];
				if (pageInfo.isEnd(activity.gamesAdapter.getCount())) {
					activity.gamesListView.removeFooterView(activity.loadMoreFooter.rootView);
					SDKGameUserGamesActivity.markLoadedAll(activity);
				}
			}

		}
	}
}
