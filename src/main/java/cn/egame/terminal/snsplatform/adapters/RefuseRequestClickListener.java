/*
 * Handles a tap on the refuse button of a pending friend request row. It hides both buttons and
 * shows the refused text right away. It then sends a confirm-friendship GET request and hands the
 * reply to a RefuseRequestCallback bound to the owning adapter.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.model.BaseRecord;
import cn.egame.terminal.http.HttpHelper;

final class RefuseRequestClickListener implements View.OnClickListener {
    RefuseRequestClickListener(ConversationSystemAdapter systemAdapter, SystemItemViewHolder holder, BaseRecord user) {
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
        // Hiding the buttons first means they cannot be tapped again while the request is out,
        // until the row is rebound.
        viewHolder.acceptButton.setVisibility(View.GONE);
        viewHolder.refuseButton.setVisibility(View.GONE);
        viewHolder.content.setText(R.string.msg_center_refuse_add_req);

        StringBuilder url = new StringBuilder();
        // This is the same query as the accept path, but with isagree=1 and no action-code
        // parameter.
        url.append(ApiUrls.confirmFriendshipUrl()).append(SnsApp.getAccessTokenParam()).append("&friend_id=").append(item.userId).append("&msg_id=")
                .append(item.msgId).append("&isagree=1");

        Logger.logDebug("ConversationListAdapter", url.toString());

        new HttpHelper().get(url.toString(), new RefuseRequestCallback(adapter));
    }
}
