/*
 * Handles one page of visitors. It hides both progress bars and the footer, then branches. A null
 * list is a failure, an empty page ends paging, and a non-empty page is added to the list and
 * updates the two count labels. Code -1 also shows a network toast, whichever branch ran.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.PeopleListAdapter;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class VisitorsLoadCallback implements ResultCallback {
	final VisitorsActivity activity;

	VisitorsLoadCallback(VisitorsActivity visitorsactivity) {
		activity = visitorsactivity;
	}

	@Override
	public final void onResult(ArrayList arraylist, int i, Object aobj[]) {
		activity.findViewById(R.id.progressbar).setVisibility(View.GONE);
		activity.findViewById(R.id.progressbar_visitor).setVisibility(View.GONE);
		TextView textview = (TextView) activity
				.findViewById(R.id.tv_visitor_count);
		TextView textview1 = (TextView) activity
				.findViewById(R.id.tv_pageview_count);
		activity.footerView.setVisibility(View.GONE);
		// A null list means the load failed. The error layout appears only on page 1, but the
		// footer always switches to its reload state so the user can retry.
		if (arraylist == null) {
			if (activity.page == 1)
				activity.errorLayout.setVisibility(View.VISIBLE);
			activity.footerView.showReload();
		} else if (arraylist.isEmpty()) {
			// An empty page after earlier rows only drops the footer; an empty first page shows
			// the no-result view. Both paths mark the last page.
			if (activity.visitorsAdapter != null && !activity.visitorsAdapter.isEmpty()) {
				activity.listView.removeFooterView(activity.footerView.rootView);
			} else {
				activity.findViewById(R.id.no_result).setVisibility(View.VISIBLE);
			}

			VisitorsActivity.markLastPage(activity);
		} else {
			// The first successful page creates the adapter and attaches it; later pages append to
			// it.
			if (activity.visitorsAdapter == null) {
				activity.visitorsAdapter = new PeopleListAdapter(activity, arraylist);
				activity.listView.setAdapter(activity.visitorsAdapter);
			} else {
				activity.visitorsAdapter.addItems(arraylist);
			}

			// aobj[0] and aobj[1] must be Integers: the first is shown as the visitor count, the
			// second as the pageview count. When the loaded row count reaches the first, e.g. 25
			// rows of 25, the footer is removed and paging stops.
			int j = ((Integer) aobj[0]).intValue();
			int k = ((Integer) aobj[1]).intValue();
			if (activity.visitorsAdapter.getCount() >= j) {
				activity.listView.removeFooterView(activity.footerView.rootView);
				VisitorsActivity.markLastPage(activity);
			}

			textview.setText(String.valueOf(j));
			textview1.setText(String.valueOf(k));
			activity.findViewById(R.id.linearLayout1).setVisibility(View.VISIBLE);
		}
		if (i == -1)
			Toast.makeText(activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
	}
}
