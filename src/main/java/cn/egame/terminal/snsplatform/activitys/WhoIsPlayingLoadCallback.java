/*
 * Applies one page of who-is-playing results to the activity's list. A null result shows the
 * network error view on page 1 and a reload footer. An empty page shows the no_result_new text or
 * removes the footer, then marks loading finished. A non-empty page creates a FriendListAdapter or
 * adds items to it. The status toast and clearLoadTask run after every branch.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.FriendListAdapter;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.util.LogUtil;

import java.util.ArrayList;

final class WhoIsPlayingLoadCallback implements ResultCallback {

	final SDKGameWhoIsPlayingActivity activity;

	WhoIsPlayingLoadCallback(SDKGameWhoIsPlayingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(ArrayList result, int status, Object... resobjs) {
		activity.progressBar.setVisibility(View.GONE);
		activity.loadingText.setVisibility(View.GONE);
		activity.footerLoader.setVisibility(View.GONE);

		if (result == null) {
			if (activity.page == 1) {
				activity.networkErrorView.setVisibility(View.VISIBLE);
			}
			activity.footerLoader.showReload();
		} else {
			if (result.isEmpty()) {
				if (activity.adapter == null || activity.adapter.isEmpty()) {
					activity.findViewById(R.id.layout_no_result).setVisibility(View.VISIBLE);
					activity.noResultText.setText(activity.getResources().getString(R.string.no_result_new));
				} else {
					activity.footerLoader.setVisibility(View.GONE);
					activity.listView.removeFooterView(activity.footerLoader.rootView);
				}
				SDKGameWhoIsPlayingActivity.markLoadFinished(activity);
			} else {
				if (activity.adapter == null) {
					activity.adapter = new FriendListAdapter(activity, result);
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.adapter.addItems(result);
				}
				PageInfo pageInfo = (PageInfo) resobjs[0];
				// Logs the row count, the current page and the total under the tag "TAG".
				LogUtil.logError("TAG", new StringBuilder(String.valueOf(activity.adapter.getCount())).append("   ").append(activity.page).append("   ").append(pageInfo.getTotal()).toString());
				// Paging also stops once the current page reaches PageInfo's page value. For
				// example, at page 3 with getPage() returning 3, the footer is removed even if
				// isEnd is false.
				if (pageInfo.isEnd(activity.adapter.getCount()) || activity.page >= pageInfo.getPage()) {
					activity.listView.removeFooterView(activity.footerLoader.rootView);
					SDKGameWhoIsPlayingActivity.markLoadFinished(activity);
				}
			}
		}

		// The -1 status check does not depend on result, so the toast can follow a successful
		// page.
		if (status == -1) {
			Toast.makeText(activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
		}

		// Clearing the task in every case lets a later scroll or reload start a new load.
		SDKGameWhoIsPlayingActivity.clearLoadTask(activity);
	}
}
