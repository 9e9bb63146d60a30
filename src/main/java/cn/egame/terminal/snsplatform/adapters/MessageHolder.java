/*
 * Holds the views of one message row. progressView and retryButton are filled only for the user's
 * own messages, so they stay null on received rows.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class MessageHolder
{

    final MessageAdapter adapter;
    
    MessageHolder(MessageAdapter adapter)
	{
		this.adapter = adapter;
	}
    
    /**
     * 消息内容
     */
    TextView contentView;
    
    /**
     * 发送时间
     */
    TextView timeView;
    
    /**
     * 头像
     */
    ImageView avatar;
    
    /**
     * 昵称
     */
    TextView nameView;
    
    /**
     * 消息发生状态-发送中
     */
    View progressView;
    
    /**
     * 消息发生状态-发送失败
     */
    View retryButton;
}
