package cn.egame.terminal.snsplatform.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.BaseRecord;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class UserConversationAdapter extends ListBaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public UserConversationAdapter(List items, Activity activity) {
		super(items, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BaseRecord item = (BaseRecord) getItem(position);
		UserItemHolder holder = null;
		if (convertView == null) {
			holder = new UserItemHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.conv_list_user_item, parent, false);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.nick_name);
			holder.messageText = (TextView) convertView
					.findViewById(R.id.message_text);
			holder.newFlag = convertView
					.findViewById(R.id.new_flag);
			convertView.setTag(holder);
		} else {
			holder = (UserItemHolder) convertView.getTag();
		}
		holder.nickName.setText(item.nickname);
		holder.messageText.setText(item.content);
		// An empty avatar URL skips the load call entirely.
		if (!TextUtils.isEmpty(item.getAvatarUrl()))
			imageLoader.displayImage(item.getAvatarUrl(), holder.avatar, ImageOptions.roundSmallAvatarOptions);
		// Only type 3 gets the unread flag and click handlers; other types bind text and
		// avatar only.
		switch (item.type) {
		case 3:
			// Status 0 means unread; OpenConversationListener sets it to 1 on click.
			if (item.status == 0) {
				holder.newFlag.setVisibility(View.VISIBLE);
			} else {
				holder.newFlag.setVisibility(View.GONE);
			}
			// Listeners are replaced on every bind so they act on the current item.
			convertView.setOnClickListener(new OpenConversationListener(this, item));
			convertView.setOnLongClickListener(new NoopLongClickListener(this));
			break;
		default:
			break;
		}
		return convertView;
	}
}
