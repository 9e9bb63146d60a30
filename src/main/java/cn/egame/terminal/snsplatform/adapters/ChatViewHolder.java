/*
 * Holds one chat row's child views; retryButton and sendProgress are set only for the user's own
 * messages.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ChatViewHolder
{
    ImageView avatar;
    TextView nickName;
    TextView time;
    TextView content;
    View retryButton;
    View sendProgress;
}
