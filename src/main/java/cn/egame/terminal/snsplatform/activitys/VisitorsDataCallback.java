/*
 * Handles each page of visitor results. A null result shows the error view on page 1 plus a reload
 * footer. An empty page shows the no-result view or ends paging, and data creates or extends the
 * adapter. With data, args[0] is the total visitor count and args[1] the page-view count; both
 * fill the counters and the summary layout becomes visible. Result code -1 adds a network-error
 * toast.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.PeopleListAdapter;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;

final class VisitorsDataCallback implements ResultCallback {
    final VisitorsActivity activity;

    VisitorsDataCallback(VisitorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList data, int code, Object... args) {
        this.activity.findViewById(R.id.progressbar).setVisibility(View.GONE);
        this.activity.findViewById(R.id.progressbar_visitor).setVisibility(View.GONE);
        TextView visitorCountView = (TextView) this.activity.findViewById(R.id.tv_visitor_count);
        TextView pageViewCountView = (TextView) this.activity.findViewById(R.id.tv_pageview_count);
        this.activity.footerView.setVisibility(View.GONE);
        if (data == null) {
            if (this.activity.page == 1) {
                this.activity.errorLayout.setVisibility(View.VISIBLE);
            }
            this.activity.footerView.showReload();
        } else if (data.isEmpty()) {
            if (this.activity.visitorsAdapter == null || this.activity.visitorsAdapter.isEmpty()) {
                this.activity.findViewById(R.id.no_result).setVisibility(View.VISIBLE);
            } else {
                this.activity.listView.removeFooterView(this.activity.footerView.rootView);
            }
            VisitorsActivity.markLastPage(this.activity);
        } else {
            if (this.activity.visitorsAdapter == null) {
                this.activity.visitorsAdapter = new PeopleListAdapter(this.activity, data);
                this.activity.listView.setAdapter(this.activity.visitorsAdapter);
            } else {
                // There is no replace path here; every page after the first is appended.
                this.activity.visitorsAdapter.addItems(data);
            }
            int visitorCount = (Integer) args[0];
            int pageViewCount = (Integer) args[1];
            // Paging ends once the adapter holds at least the reported visitor total. For example,
            // 20 rows against a total of 20 removes the footer and marks the last page, while 20
            // against 35 keeps it.
            if (this.activity.visitorsAdapter.getCount() >= visitorCount) {
                this.activity.listView.removeFooterView(this.activity.footerView.rootView);
                VisitorsActivity.markLastPage(this.activity);
            }
            // The counters are rewritten on every non-empty page, so they follow the totals of the
            // latest result.
            visitorCountView.setText(new StringBuilder(String.valueOf(visitorCount)).toString());
            pageViewCountView.setText(new StringBuilder(String.valueOf(pageViewCount)).toString());
            this.activity.findViewById(R.id.linearLayout1).setVisibility(View.VISIBLE);
        }
        if (code == -1) {
            Toast.makeText(this.activity, R.string.toast_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
