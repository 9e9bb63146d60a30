/*
 * Handles message 1 by restarting the comment list from page 1: it sets refreshing, sets pageIndex
 * to 1, clears noMoreData, attaches the load-more footer again and calls refresh. Other message
 * codes do nothing.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

final class CommentHandler extends Handler {
    final SDKGameCommentActivity activity;

    CommentHandler(SDKGameCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.refreshing = true;
                activity.pageIndex = 1;
                activity.noMoreData = false;
                ((ListView) activity.listView.j()).removeFooterView(activity.loadMoreFooter.rootView);
                ((ListView) activity.listView.j()).addFooterView(activity.loadMoreFooter.rootView, null, false);
                activity.refresh();
                break;
        }
    }
}
