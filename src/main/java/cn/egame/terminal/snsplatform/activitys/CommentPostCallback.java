/*
 * Handles the server's answer to posting a comment. If the MainFlag's isMain() is true, the text
 * was rejected for sensitive words, so it shows a toast and the screen stays open. Otherwise it
 * shows a success toast, dispatches refresh messages through HandlerManager according to the
 * activity's index, and closes the screen.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.widget.Toast;

import java.util.ArrayList;

import cn.egame.terminal.snsplatform.model.MainFlag;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.task.ResultCallback;

final class CommentPostCallback implements ResultCallback {
    final SDKGameAddCommentActivity activity;

    CommentPostCallback(SDKGameAddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList objects, int resultCode, Object... params) {
        // objects holds the answer's MainFlag. A failed request (null or empty list) leaves the
        // screen open and shows no message.
        if (objects != null && !objects.isEmpty()) {
            MainFlag profileItem = (MainFlag) objects.get(0);
            if (profileItem.isMain()) {
                Toast.makeText(activity, "您发表的内容中包含敏感字符，请重新发表", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "发表评论成功", Toast.LENGTH_SHORT).show();
                // Index 0 dispatches message 5 with 0. Index 1 dispatches message 5 with 0 and
                // also message 4 with 1. Any other index dispatches nothing but still finishes the
                // screen.
                if (activity.index == 0) {
                    HandlerManager.dispatchMessage(5, 0);
                } else if (activity.index == 1) {
                    HandlerManager.dispatchMessage(5, 0);
                    HandlerManager.dispatchMessage(4, 1);
                }
                activity.finish();
            }
        }

    }
}
