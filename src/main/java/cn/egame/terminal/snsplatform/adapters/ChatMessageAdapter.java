/*
 * Builds chat list rows from TextMessage items. Each message's status picks between a row for the
 * user's own messages and a row for the other party. The avatar URLs and nickname given through
 * the setters fill those rows. For own messages, contentType drives the send progress indicator
 * and the retry button. A retry click goes through MessageClickListener to whichever
 * OnMessageClickListener is set when the click happens. The setters only store values, and getView
 * reads them at bind time, so rows built earlier keep the old avatar or name until they are bound
 * again.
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
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.model.TextMessage;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.log.Logger;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class ChatMessageAdapter extends BaseListAdapter {
	private ImageLoader imageLoader;
	private String myAvatarUrl;
	private String otherAvatarUrl;
	private String otherNickName;
	OnMessageClickListener clickListener;
	public ChatMessageAdapter(List items, Activity context) {
		super(items, context);
		imageLoader = ImageLoader.getInstance();
	}
	/**
	 * Appends only; nothing here calls notifyDataSetChanged, so the new row appears on the list's
	 * next refresh.
	 */
	public final void addMessage(TextMessage message) {
		items.add(message);
	}
	public final void setClickListener(OnMessageClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void setMyAvatarUrl(String myAvatarUrl) {
		this.myAvatarUrl = myAvatarUrl;
	}
	public final void setOtherAvatarUrl(String otherAvatarUrl) {
		this.otherAvatarUrl = otherAvatarUrl;
	}
	public final void setOtherNickName(String otherNickName) {
		this.otherNickName = otherNickName;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextMessage mesage = (TextMessage) getItem(position);//获得链表对象
		Logger.logDebug("zhang.san", "Msg type: " + mesage.status);
		// A status of 0 marks the user's own message; any other value is drawn as the other
		// party's message.
		boolean isLeft = (mesage.status == 0);

		// A recycled row is emptied but never returned; every call below inflates a fresh row, so
		// nothing carries over from earlier bindings.
		if (convertView != null) {
			RelativeLayout temp = (RelativeLayout) convertView;
			temp.removeAllViews();
		}

		// A new holder is made on each call and never stored as a tag; it only gathers this row's
		// views while binding.
		ChatViewHolder holder = new ChatViewHolder();
		View view;
		if (isLeft) {
			view = LayoutInflater.from(context).inflate(R.layout.message_item_right, null, false);
			holder.sendProgress = view.findViewById(R.id.send_progress);
			holder.retryButton = view.findViewById(R.id.btn_retry);
			// The listener captures this message, so a retry reports the exact TextMessage shown
			// in this row.
			holder.retryButton.setOnClickListener(new MessageClickListener(this, mesage));
		} else {
			view = LayoutInflater.from(context).inflate(R.layout.message_item_left, null, false);
		}

		holder.avatar = (ImageView) view.findViewById(R.id.avatar);
		holder.nickName = (TextView) view.findViewById(R.id.nick_name);
		holder.time = (TextView) view.findViewById(R.id.time);
		holder.content = (TextView) view.findViewById(R.id.content);

		if (isLeft) { //这是自己发的消息
			if (!TextUtils.isEmpty(myAvatarUrl)) {
				imageLoader.displayImage(myAvatarUrl, holder.avatar,
						DisplayOptions.roundAvatarSmallOptions);
			}
			holder.nickName.setText(R.string.msg_center_name_me);
			// For own messages the send state comes from contentType, not status; a value other
			// than 0, 1 or 2 leaves both views as the layout declares them.
			switch (mesage.contentType) {
				case 0: // sent
					holder.retryButton.setVisibility(View.GONE);
					holder.sendProgress.setVisibility(View.INVISIBLE);
					break;
				case 1: // sending
					holder.retryButton.setVisibility(View.GONE);
					holder.sendProgress.setVisibility(View.VISIBLE);
					break;
				case 2: // failed
					holder.retryButton.setVisibility(View.VISIBLE);
					holder.sendProgress.setVisibility(View.GONE);
					break;
			}
		} else {
			if (!TextUtils.isEmpty(otherAvatarUrl)) {
				imageLoader.displayImage(otherAvatarUrl, holder.avatar,
						DisplayOptions.roundAvatarSmallOptions);
			}
			holder.nickName.setText(this.otherNickName);
		}

		holder.time.setText(DateUtils.formatRelativeTime(mesage.updateStamp));
		holder.content.setText(mesage.content);

		return view;
	}
}
