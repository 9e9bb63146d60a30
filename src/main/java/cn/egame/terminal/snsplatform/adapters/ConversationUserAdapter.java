package cn.egame.terminal.snsplatform.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.ImageOptions;
import cn.egame.terminal.snsplatform.model.FriendUser;

import com.a.a.b.f;

import java.util.List;

public final class ConversationUserAdapter extends BaseListAdapter {
    private f imageLoader;

    public ConversationUserAdapter(final List items, final Activity activity) {
        super(items, activity);
        imageLoader = f.a();
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        FriendUser item = (FriendUser) getItem(position);
        View view;
        UserItemViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new UserItemViewHolder(this, (byte) 0);
            // Inflated against parent with attachToRoot false so the row keeps its layout params.
            view = LayoutInflater.from(activity).inflate(R.layout.conv_list_user_item, parent, false);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
            viewHolder.nickName = (TextView) view.findViewById(R.id.nick_name);
            viewHolder.messageText = (TextView) view.findViewById(R.id.message_text);
            viewHolder.newFlag = view.findViewById(R.id.new_flag);

            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (UserItemViewHolder) view.getTag();
        }
        viewHolder.nickName.setText(item.nickName);
        viewHolder.messageText.setText(item.content);
        // An empty or null avatar URL skips the load, so the view keeps the image it already has.
        if (!TextUtils.isEmpty(item.getAvatarUrl())) {
            imageLoader.a(item.getAvatarUrl(), viewHolder.avatar, ImageOptions.displayOptions);
        }
        // Only type 3 rows get the unread flag and click handlers; state 0 means the flag is
        // shown.
        switch (item.type) {
            case 3:// 会话消息
                if (item.state == 0) {
                    viewHolder.newFlag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.newFlag.setVisibility(View.GONE);
                }
                // Listeners are rebuilt each bind so a recycled row acts on the item it now shows.
                view.setOnClickListener(new UserItemClickListener(this, item));
                view.setOnLongClickListener(new UserItemLongClickListener(this));
                break;
        }
        return view;
    }
}
