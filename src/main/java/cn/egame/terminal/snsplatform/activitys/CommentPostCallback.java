package cn.egame.terminal.snsplatform.activitys;

import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import cn.egame.terminal.snsplatform.model.ProfileItem;
import cn.egame.terminal.snsplatform.server.handler.HandlerRegistry;
import cn.egame.terminal.snsplatform.task.RequestCallback;

final class CommentPostCallback implements RequestCallback {
    final SDKGameAddCommentActivity activity;

    CommentPostCallback(SDKGameAddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList objects, int resultCode, Object... params) {
        // params[0] holds the raw response text. Empty params would throw here.
        String res = params[0].toString();

        try {
            JSONObject obj = new JSONObject(res);
            ProfileItem profileItem = new ProfileItem(obj);
            // Flagged content keeps the screen open so the user can edit and post again.
            if (profileItem.containsSensitiveWords()) {
                Toast.makeText(activity, "您发表的内容中包含敏感字符，请重新发表", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, "发表评论成功", Toast.LENGTH_SHORT).show();
                // index picks which lists are told to refresh: 0 sends message 5 only, and 1 also
                // sends message 4 with argument 1.
                if (activity.index == 0) {
                    HandlerRegistry.sendToHandlers(5, 0);
                } else if (activity.index == 1) {
                    HandlerRegistry.sendToHandlers(5, 0);
                    HandlerRegistry.sendToHandlers(4, 1);
                }
                activity.finish();
            }
        } catch (JSONException e) {
            // An unparsable response leaves the screen open and shows no message.
            e.printStackTrace();
        }

    }
}
