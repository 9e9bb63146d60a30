/*
 * Binds BaseRecord system messages to conv_list_sys_item rows with nickname, relative time,
 * content and an avatar wired to OpenFriendProfileListener. Records with contentType 401 are
 * friend requests whose status picks the row's look. Status 0 shows accept and refuse buttons
 * wired to AcceptRequestListener and RefuseRequestListener; 1 shows the accepted text and 2 the
 * refused text. Those listeners change the record's status themselves, so a later bind shows the
 * new state.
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

import java.util.List;

/**
 * 系统消息项
 */
public final class SysMessageAdapter extends ListBaseAdapter {

	private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	public SysMessageAdapter(List items, Activity activity) {
		super(items, activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BaseRecord item = (BaseRecord) getItem(position);
		SysItemHolder holder = null;
		if (convertView == null) {
			holder = new SysItemHolder();
			// Passing the parent with attach false lets the row's layout params come from the
			// list, while leaving the attaching to the list itself.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.conv_list_sys_item, parent, false);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.nick_name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.acceptButton = convertView
					.findViewById(R.id.accept);
			holder.refuseButton = convertView
					.findViewById(R.id.refuse);
			holder.content = (TextView) convertView
					.findViewById(R.id.content);
			holder.buttonsLayout = convertView
					.findViewById(R.id.buttons_layout);
			convertView.setTag(holder);
		} else {
			holder = (SysItemHolder) convertView.getTag();
		}
		holder.nickName.setText(item.nickname);
		holder.time.setText(DateUtils.formatRelativeTime(item.updateStamp));
		holder.content.setText(item.content);
		imageLoader.displayImage(item.getAvatarUrl(), holder.avatar, ImageOptions.roundSmallAvatarOptions);
		holder.avatar.setOnClickListener(new OpenFriendProfileListener(this, item));
		// Buttons are hidden first on every bind, so a recycled row that showed them for a pending
		// request does not show them for another record.
		holder.buttonsLayout.setVisibility(View.GONE);
		// Only 401 replaces the text; other types keep item.content. A 401 record with a status
		// outside 0 to 2 keeps the request text without buttons.
		switch (item.contentType) {
		case 401:// 请求添加为好友
			holder.content.setText(R.string.msg_center_request_msg);
			holder.content.setVisibility(View.VISIBLE);
			// 未处理
			if (item.status == 0) {
				holder.buttonsLayout.setVisibility(View.VISIBLE);
				holder.acceptButton.setOnClickListener(new AcceptRequestListener(this, holder, item));
				holder.refuseButton.setOnClickListener(new RefuseRequestListener(this, holder, item));
			// 接受添加好友请求
			} else if (item.status == 1) {
				holder.buttonsLayout.setVisibility(View.GONE);
				holder.content.setVisibility(View.VISIBLE);
				holder.content
						.setText(R.string.msg_center_accept_add_req);
			// 已拒绝
			} else if (item.status == 2) {
				holder.content.setText(R.string.msg_center_refuse_add_req);
			}
			break;
		}
		return convertView;
	}
}
