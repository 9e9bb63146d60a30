/*
 * Applies one page of "you may like" results to the activity. A null result shows the network
 * error view on page 1 and offers a reload in the footer. An empty page shows the
 * maylike_no_result text if nothing is listed yet, or removes the footer if rows exist, and marks
 * loading finished. A non-empty page creates the adapter or appends to it and asks PageInfo
 * whether the list is complete. The status toast and clearLoadTask run after every branch.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class YouMayLikeLoadCallback implements ResultCallback {

	final SDKGameYouMayLikeActivity activity;

	YouMayLikeLoadCallback(SDKGameYouMayLikeActivity activity) {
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
					activity.noResultText.setText(activity.getResources().getString(R.string.maylike_no_result));
				} else {
					activity.listView.removeFooterView(activity.footerLoader.rootView);
				}
				SDKGameYouMayLikeActivity.markLoadFinished(activity);
			} else {
				if (activity.adapter == null) {
					activity.adapter = new YouMayLikeAdapter(activity, result);
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.adapter.games.addAll(result);
					activity.adapter.notifyDataSetChanged();
				}
				// resobjs[0] must be a PageInfo. isEnd gets the total row count after appending,
				// not the size of this page.
				PageInfo pageInfo = (PageInfo) resobjs[0];
				if (pageInfo.isEnd(activity.adapter.getCount())) {
					activity.listView.removeFooterView(activity.footerLoader.rootView);
					SDKGameYouMayLikeActivity.markLoadFinished(activity);
				}
			}
		}

		// The -1 status check does not depend on result, so the toast can appear even after rows
		// were added.
		if (status == -1) {
			Toast.makeText(activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
		}

		// Clearing the task in every case lets the next scroll or reload start a new load.
		SDKGameYouMayLikeActivity.clearLoadTask(activity);
	}
}
