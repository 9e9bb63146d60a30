/*
 * Renders system messages from BaseRecord items as list rows showing the nickname, the relative
 * update time, the content and a small round avatar loaded through ImageLoader. Friend requests
 * (contentType 401) also show accept and refuse buttons while pending. AcceptClickListener and
 * RefuseClickListener change the record's status and the row in place, and a later getView redraws
 * the row from that status. Tapping the avatar opens the sender's profile through
 * ProfileClickListener.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.model.BaseRecord;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class SysConversationAdapter extends BaseListAdapter {

	/**
	 * The Universal Image Loader singleton, which must be initialised with a configuration before
	 * displayImage is called.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public SysConversationAdapter(final List list, final Activity activity) {
		super(list, activity);
	}

	@Override
	public final View getView(final int position, View effaceableView, final ViewGroup parent) {
		final BaseRecord conversation = (BaseRecord) getItem(position);
		SysItemHolder holder = null;
		if (effaceableView == null) {
			holder = new SysItemHolder();
			// Passing the parent with attachToRoot false lets the row take its XML layout params
			// without being added to the list twice.
			effaceableView = LayoutInflater.from(context).inflate(R.layout.conv_list_sys_item, parent, false);
			holder.avatar = (ImageView) effaceableView.findViewById(R.id.avatar);
			holder.nickName = (TextView) effaceableView.findViewById(R.id.nick_name);
			holder.time = (TextView) effaceableView.findViewById(R.id.time);
			holder.acceptButton = effaceableView.findViewById(R.id.accept);
			holder.refuseButton = effaceableView.findViewById(R.id.refuse);
			holder.content = (TextView) effaceableView.findViewById(R.id.content);
			holder.buttonsLayout = effaceableView.findViewById(R.id.buttons_layout);
			effaceableView.setTag(holder);
		} else {
			holder = (SysItemHolder) effaceableView.getTag();
		}
		holder.nickName.setText(conversation.nickname);
		holder.time.setText(DateUtils.formatRelativeTime(conversation.updateStamp));
		// For contentType 401 this text is replaced in the switch below.
		holder.content.setText(conversation.content);
		imageLoader.displayImage(conversation.getAvatarUrl(), holder.avatar, DisplayOptions.roundAvatarSmallOptions);
		// A new listener is set on each bind, so a recycled avatar view opens the profile of the
		// record now shown and not the one it was first made for.
		holder.avatar.setOnClickListener(new ProfileClickListener(this, conversation));

		// The buttons are hidden first, as a reused row may come from a pending request. Only
		// contentType 401 changes the row. Status 0 shows the accept and refuse buttons, and status 1
		// shows the accepted text, and status 2 the refused text.
		holder.buttonsLayout.setVisibility(View.GONE);
		switch (conversation.contentType) {
			case 401 : /*申请消息  */
				holder.content.setText(R.string.msg_center_request_msg);
				holder.content.setVisibility(View.VISIBLE);
				// A status other than 0, 1 or 2 leaves the request text shown, with no buttons.
				if (conversation.status == 0) {
					holder.buttonsLayout.setVisibility(View.VISIBLE);
					// Both listeners get this holder and record, so a tap updates the visible row
					// at once without notifyDataSetChanged.
					holder.acceptButton.setOnClickListener(new AcceptClickListener(this, holder, conversation));

					holder.refuseButton.setOnClickListener(new RefuseClickListener(this, holder, conversation));
				} else if (conversation.status == 1) {
					holder.content.setVisibility(View.VISIBLE);
					holder.content.setText(R.string.msg_center_accept_add_req);
				} else if (conversation.status == 2) {
					holder.content.setText(R.string.msg_center_refuse_add_req);
				}
				break;
		}
		return effaceableView;
	}
}
