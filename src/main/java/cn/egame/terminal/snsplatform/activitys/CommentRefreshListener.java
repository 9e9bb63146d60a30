/*
 * Pull-to-refresh callback for the comment list. It does the same reset as message 1 in
 * CommentHandler: page 1, refreshing set, noMoreData cleared, footer attached again, then refresh.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.j;

final class CommentRefreshListener implements j {
    final SDKGameCommentActivity activity;

    CommentRefreshListener(SDKGameCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.refreshing = true;
        activity.pageIndex = 1;
        activity.noMoreData = false;
        ListView list = (ListView) activity.listView.j();
        // Removing the footer and then adding it leaves exactly one footer, whether or not an
        // earlier empty or final page had taken it out.
        list.removeFooterView(activity.loadMoreFooter.rootView);
        list.addFooterView(activity.loadMoreFooter.rootView, null, false);
        activity.refresh();
    }
}
