/*
 * Caches the views of one system message row, including the accept and refuse buttons that the
 * request listeners hide after a tap.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class SystemItemViewHolder {
    final ConversationSystemAdapter adapter;
    ImageView avatar;
    TextView nickName;
    TextView time;
    View acceptButton;
    View refuseButton;
    TextView content;

    private SystemItemViewHolder(ConversationSystemAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this constructor just forwards to the private one.
     */
    SystemItemViewHolder(ConversationSystemAdapter adapter, byte obj) {
        this(adapter);
    }
}
