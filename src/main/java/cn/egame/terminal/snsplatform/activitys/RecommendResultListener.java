/*
 * Receives pages of recommended games for the recommend activity. It hides the loading views and
 * then shows a network error with a reload footer, a no-result message, or the new rows. When the
 * returned PageInfo reports the end, the footer is removed and updateFooterState is called.
 * onLoadFinished runs after every result.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class RecommendResultListener
implements ResultCallback {
	final SDKGameRecommendActivity activity;

	RecommendResultListener(SDKGameRecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(ArrayList resultList, int result,Object... t) {
		activity.progressBar.setVisibility(View.GONE);
		activity.loadingText.setVisibility(View.GONE);
		activity.footerLoader.setVisibility(View.GONE);
		// A null list means the load failed, and the full error layout appears only for page 1.
		if (resultList == null) {
			if (activity.page == 1) {
				activity.networkErrorLayout.setVisibility(View.VISIBLE);
			}
			activity.footerLoader.showReload();
		}else if (resultList.isEmpty()) {
			// With no rows yet, the no-result view is shown with the recommend-specific text;
			// otherwise the footer is removed.
			if (activity.adapter == null || activity.adapter.isEmpty() || (activity.adapter.getCount() <= 0)) {
				activity.findViewById(R.id.layout_no_result).setVisibility(View.VISIBLE);
				TextView textView = (TextView) activity.findViewById(R.id.no_result);
				textView.setText(activity.getResources().getString(R.string.egame_recommend_noResult));
			} else {
			    activity.listView.removeFooterView(activity.footerLoader.rootView);
			}
			SDKGameRecommendActivity.updateFooterState(activity);
		} else {
			// The first non-empty page creates and sets the adapter, and later pages append
			// through addItems.
			if (activity.adapter == null) {
				activity.adapter = new RecommendAdapter(activity,resultList);
				activity.listView.setAdapter(activity.adapter);
			} else {
				RecommendAdapter.addItems(activity.adapter, resultList);
			}
			// A non-empty result needs a PageInfo in the first extra argument, because it is cast
			// and used without a check.
			PageInfo page = (PageInfo)t[0];
			if (page.isEnd(activity.adapter.getCount())) {
			    activity.listView.removeFooterView(activity.footerLoader.rootView);
			    SDKGameRecommendActivity.updateFooterState(activity);
			}
		}
		// A result code of -1 adds a network toast whichever branch ran.
		if(result == -1) {
			Toast.makeText(activity, R.string.toast_network_error,Toast.LENGTH_SHORT).show();
		}
		SDKGameRecommendActivity.onLoadFinished(activity);
	}

}
