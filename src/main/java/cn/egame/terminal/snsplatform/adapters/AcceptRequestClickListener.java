/*
 * Handles a tap on the accept button of a pending friend request row. It hides both buttons and
 * swaps the row text at once. It then sends a confirm-friendship GET request and hands the reply
 * to an AcceptRequestCallback bound to the owning adapter.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.operatorlog.LogHelper;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.model.BaseRecord;
import cn.egame.terminal.http.HttpHelper;

final class AcceptRequestClickListener implements View.OnClickListener {
    AcceptRequestClickListener(ConversationSystemAdapter systemAdapter, SystemItemViewHolder holder, BaseRecord user) {
        adapter = systemAdapter;
        viewHolder = holder;
        item = user;
    }

    final ConversationSystemAdapter adapter;
    /**
     * The view holder.
     */
    private final SystemItemViewHolder viewHolder;
    /**
     * The item.
     */
    private final BaseRecord item;

    @Override
    public final void onClick(View view) {
        // The row changes before the request goes out, so the buttons cannot be tapped again until
        // the row is rebound. What the server answers is left to the callback.
        viewHolder.acceptButton.setVisibility(View.GONE);
        viewHolder.refuseButton.setVisibility(View.GONE);
        viewHolder.content.setText(R.string.msg_center_accept_add_req);

        StringBuilder url = new StringBuilder();
        // The query holds the access token, plus friend_id and msg_id from the record, then
        // isagree=0, then the LogHelper action-code parameter. The refuse path sends isagree=1 and
        // leaves out that last part.
        url.append(ApiUrls.confirmFriendshipUrl()).append(SnsApp.getAccessTokenParam()).append("&friend_id=").append(item.userId).append("&msg_id=").append(item.msgId)
                .append("&isagree=0").append(LogHelper.actionCodeParam(61008));

        Logger.logDebug("ConversationListAdapter", url.toString());

        new HttpHelper().get(url.toString(), new AcceptRequestCallback(adapter));
    }
}
