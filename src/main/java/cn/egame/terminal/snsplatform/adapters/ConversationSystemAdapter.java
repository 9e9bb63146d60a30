/*
 * Builds rows for a list of system messages held as BaseRecord items, reusing inflated rows
 * through a SystemItemViewHolder kept in each view's tag. Each bind fills in the name, relative
 * time, text and avatar, and makes a tap on the avatar open the sender's friend page. For a
 * pending friend request the row shows accept and refuse buttons. Their listeners get the adapter,
 * holder and record, so they can change the row in place and send the answer.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.BaseRecord;
import cn.egame.terminal.snsplatform.log.DateUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class ConversationSystemAdapter extends BaseListAdapter {
    private ImageLoader imageLoader;

    public ConversationSystemAdapter(final List items, final Activity activity) {
        super(items, activity);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // Items must be BaseRecord or the cast throws.
        BaseRecord item = (BaseRecord) getItem(position);
        View view;
        SystemItemViewHolder viewHolder;
        if (convertView == null) {
            // The byte argument only selects the package-visible constructor; its value is never
            // read.
            viewHolder = new SystemItemViewHolder(this, (byte) 0);
            view = LayoutInflater.from(context).inflate(R.layout.conv_list_sys_item, parent, false);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.avatar);
            viewHolder.nickName = (TextView) view.findViewById(R.id.nick_name);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            viewHolder.acceptButton = view.findViewById(R.id.accept);
            viewHolder.refuseButton = view.findViewById(R.id.refuse);
            viewHolder.content = (TextView) view.findViewById(R.id.content);

            // The holder is kept in the tag so the else branch can reach a recycled row's views
            // without calling findViewById again.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (SystemItemViewHolder) view.getTag();
        }
        viewHolder.nickName.setText(item.nickname);
        viewHolder.time.setText(DateUtils.formatRelativeTime(item.updateStamp));
        // A friend request row (type 4, subtype 401) overwrites this text below with a fixed
        // string.
        viewHolder.content.setText(item.content);

        imageLoader.displayImage(item.getAvatarUrl(), viewHolder.avatar, ImageOptions.roundSmallAvatarOptions);

        // A new listener is made on each bind, so a recycled row never opens the friend page of
        // the record it showed before.
        viewHolder.avatar.setOnClickListener(new FriendAvatarClickListener(this, item));

        // Buttons start hidden on every bind; only type 4 with subtype 401 and state 0 shows accept
        // and refuse.
        viewHolder.acceptButton.setVisibility(View.GONE);
        viewHolder.refuseButton.setVisibility(View.GONE);
        switch (item.type) {
            case 4:// 加好友消息
                switch (item.contentType) {
                    case 401:// 好友请求消息
                        viewHolder.content.setText(R.string.msg_center_request_msg);
                        viewHolder.content.setVisibility(View.VISIBLE);
                        // Status 0 shows both buttons, with listeners for this record. Status 1
                        // keeps them hidden and the text visible. Any other status leaves the
                        // buttons hidden from the reset above.
                        if (item.status == 0) {
                            viewHolder.acceptButton.setVisibility(View.VISIBLE);
                            viewHolder.refuseButton.setVisibility(View.VISIBLE);
                            viewHolder.acceptButton.setOnClickListener(new AcceptRequestClickListener(this, viewHolder, item));
                            viewHolder.refuseButton.setOnClickListener(new RefuseRequestClickListener(this, viewHolder, item));
                        } else if (item.status == 1) {
                            viewHolder.acceptButton.setVisibility(View.GONE);
                            viewHolder.refuseButton.setVisibility(View.GONE);
                            viewHolder.content.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                break;
        }
        return view;
    }
}
