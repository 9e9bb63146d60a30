/*
 * Receives each page of friend-activity results and updates the dynamic activity's list and
 * loading views. A null list counts as a failed load and offers a reload, an empty list marks the
 * end, and a non-empty list creates the adapter or adds rows to it. The activity's firstPageOnly
 * flag decides whether new rows go before or after the existing ones, and it is cleared after
 * every result.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.PageInfo;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

/**
 * 好友动态数据接收回调函数
 */
final class DynamicResultListener
implements ResultCallback {
	final SDKGameDynamicActivity activity;

	DynamicResultListener(SDKGameDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(ArrayList resultList, int result, Object... r) {
		activity.listView.p();
		// Loading indicators are hidden first, whatever the outcome.
		activity.progressBar.setVisibility(View.GONE);
		activity.loadingText.setVisibility(View.GONE);
		activity.footerLoader.setVisibility(View.GONE);
		if(resultList == null) {
			// The full-screen network error shows only for the first page, while later pages fall
			// back to the footer's reload.
			if(activity.page == 1) {
				activity.networkErrorView.setVisibility(View.VISIBLE);
			}
			activity.footerLoader.showReload();
		} else if(resultList.isEmpty()){
			// With nothing loaded yet, the no-result view is shown; otherwise the footer is
			// removed because no more pages exist.
			if (activity.adapter == null || activity.adapter.isEmpty()) {
				activity.findViewById(R.id.layout_no_result).setVisibility(View.VISIBLE);
			} else {
				((ListView)activity.listView.j()).removeFooterView(activity.footerLoader.rootView);
			}
			SDKGameDynamicActivity.setReachedEnd(activity);
		}else{
			if (activity.adapter == null) {
				activity.adapter = new DynamicAdapter(activity, resultList);
				activity.listView.a(activity.adapter);
			}else{
				// When firstPageOnly is set, the fresh rows are added before the current ones;
				// otherwise they are added after them.
				if(activity.firstPageOnly){
					activity.adapter.prepend(resultList);
				}else{
					activity.adapter.append(resultList);
				}
			}
			// The optional first extra argument is a PageInfo whose isEnd check, given the current
			// row count, decides whether the footer is dropped.
			if (r == null || r[0] == null) {
			} else {
				PageInfo page = (PageInfo)r[0];
				if(page.isEnd(activity.adapter.getCount())) {
					((ListView)activity.listView.j()).removeFooterView(activity.footerLoader.rootView);
					SDKGameDynamicActivity.setReachedEnd(activity);
				}
			}
		}
		
		// A result code of -1 shows a network toast on top of whatever the list state already
		// shows.
		if(result == -1) {
			Toast.makeText(activity, R.string.toast_network_error,Toast.LENGTH_SHORT).show();
		}
		// Reset so that later loads append again.
		activity.firstPageOnly = false;
	}
}
