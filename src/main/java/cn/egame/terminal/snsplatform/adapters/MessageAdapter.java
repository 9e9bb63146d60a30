/*
 * Renders a chat conversation. A MessageItem with type 0 is the user's own message and uses the
 * right-hand layout; any other type uses the left-hand layout and shows the friend's name.
 * Own-message rows also get a progress view and a retry button whose visibility follows
 * item.state, and the retry button hands the item to the MessageResendListener set by the caller.
 * Avatar URLs and the friend's name come from setters that should be called before rows are drawn.
 * getView builds a fresh row and MessageHolder on every call.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.ImageOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.model.MessageItem;

import java.util.List;

/**
 * 消息中心详情列表adapter
 */
public final class MessageAdapter extends BaseListAdapter
{

    private com.a.a.b.f imageLoader = com.a.a.b.f.a();

    private String selfAvatar;

    private String otherAvatar;

    private String otherName;
    
    
    /**
     * 发送重试监听器
     */
    MessageResendListener resendListener;
    
    /**
     * 构造函数
     * @param items 消息列表
     * @param context
     */
    public MessageAdapter(List items, Activity context)
    {
        super(items, context);
    }

    /**
     * 添加消息
     * @param item
     */
    public void addMessage(MessageItem item)
    {
        // Appends without calling notifyDataSetChanged, so the caller must trigger a redraw after
        // adding.
        this.items.add(item);
    }

    /**
     * 设置重试监听器
     * @param resendListener
     */
    public void setResendListener(MessageResendListener resendListener)
    {
        this.resendListener = resendListener;
    }

    /**
     * 设置自己的头像
     * @param avatar url
     */
    public void setSelfAvatar(String avatar)
    {
        this.selfAvatar = avatar;
    }

    /**
     * 设置好友的头像
     * @param avatar url
     */
    public void setOtherAvatar(String avatar)
    {
        this.otherAvatar = avatar;
    }

    /**
     * 设置好友的昵称
     * @param name
     */
    public void setOtherName(String name)
    {
        this.otherName = name;
    }
    
    @SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent)
    {
        // 消息对象
        MessageItem item = (MessageItem) getItem(position);
        
        Logger.logDebug("zhang.san", "Msg type: " + item.type);
        
        // 是否是自己发出的消息
        boolean isOwnMsg = item.type == 0;
        
        // 移除所有视图
        if(convertView != null)
        {
            ((RelativeLayout)convertView).removeAllViews();
        }
        
        // A new view and holder are built on every call because own and received messages use
        // different layouts; a recycled convertView is only emptied and is never returned.
        View view = null;
        MessageHolder holder = new MessageHolder(this);
        
        // 如果是发给别人的消息
        if(isOwnMsg)
        {            
            // Own messages use the right-hand layout, which carries the progress view and retry
            // button looked up next.
            view = LayoutInflater.from(context).inflate(R.layout.message_item_right, null,false);
            // 发送中状态
            holder.progressView = view.findViewById(R.id.send_progress);
            // 重试按钮
            holder.retryButton = view.findViewById(R.id.btn_retry);
            // The listener captures this row's item, so a retry resends exactly the message shown
            // in this row.
            holder.retryButton.setOnClickListener(new ResendClickListener(this,item));
        }
        // 如果是收到的消息
        else
        {
            // Received messages use the left-hand layout. retryButton and progressView stay null
            // on these rows, which is why the state switch runs only for own messages.
            view = LayoutInflater.from(context).inflate(R.layout.message_item_left, parent, false);
        }
        // 头像
        holder.avatar = (ImageView) view.findViewById(R.id.avatar);
        // 昵称
        holder.nameView = (TextView) view.findViewById(R.id.nick_name);
        // 消息发送时间
        holder.timeView = (TextView) view.findViewById(R.id.time);
        // 消息内容
        holder.contentView = (TextView) view.findViewById(R.id.content);
        
        // 如果是自己发给别人的
        if (isOwnMsg)
        {
            // 设置头像
            if (!TextUtils.isEmpty(selfAvatar))
            {
                // Reached only when selfAvatar is non-empty; otherwise the avatar keeps whatever
                // the freshly inflated layout shows.
                imageLoader.a(selfAvatar, holder.avatar,ImageOptions.AVATAR);
            }
            // 设置用户名
            holder.nameView.setText(R.string.msg_center_name_me);
            
            // 设置消息发送状态信息
            switch(item.state)
            {
                // 初始状态：重置效果（既不显示转框，也不显示按钮）
                case 0:
                    // State 0 hides both views: GONE removes the button from the layout, while
                    // INVISIBLE keeps the progress view's space reserved.
                    holder.retryButton.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.INVISIBLE);
                    break;
                    
                // 消息发送中：显示进度图标，隐藏重发按钮
                case 1:
                    // State 1 means sending: the spinner is shown and retry stays hidden.
                    holder.retryButton.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.VISIBLE);
                    break;
                    
                // 消息发送失败：隐藏进度图标，显示重发按钮
                case 2:
                    // State 2 means sending failed: retry is shown and the progress view is
                    // removed from the layout.
                    holder.retryButton.setVisibility(View.VISIBLE);
                    holder.progressView.setVisibility(View.GONE);
                    break;
                // Any other state leaves both views as they were inflated.
                default:
                    break;
            }
        }
        // 如果是别人发过来的
        else
        {
            // 设置头像
            if (!TextUtils.isEmpty(otherAvatar))
            {
                imageLoader.a(otherAvatar, holder.avatar,ImageOptions.AVATAR);
            }
            // 设置昵称
            holder.nameView.setText(otherName);
        }
        
        // 设置消息发送时间
        holder.timeView.setText(DateUtils.formatRelativeTime(item.time));
        
        // 设置消息内容
        holder.contentView.setText(item.content);
        
        return view;
        
    }
}
