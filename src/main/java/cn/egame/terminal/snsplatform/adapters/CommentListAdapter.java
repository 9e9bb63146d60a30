/*
 * Binds a list of NoticeItem comments to game_comment_item rows, showing content, label, relative
 * time and a round avatar. The list passed in is kept by reference, so addItems and setItems
 * change the caller's list and then call notifyDataSetChanged to redraw.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.NoticeItem;
import cn.egame.terminal.snsplatform.log.DateUtils;

import java.util.List;

public final class CommentListAdapter extends BaseAdapter {
	Context context;
	private List items;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	public CommentListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Both the argument and the adapter's own list must be non-null, since addAll is called on the
	 * one with the other.
	 */
	public void addItems(List items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Clears and then refills the list. Passing this adapter's own list leaves it empty, because
	 * the clear runs before the copy.
	 */
	public void setItems(List items) {
		if (this.items != null)
			this.items.clear();
		addItems(items);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentItemHolder holder = null;
		// Rows are recycled: a view is inflated only when none is offered, and its holder is
		// stored as the tag for later binds.
		if (convertView == null) {
			holder = new CommentItemHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.game_comment_item, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_image);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_comment_content);
			convertView.setTag(holder);
		} else {
			holder = (CommentItemHolder) convertView.getTag();
		}
		final NoticeItem comment = (NoticeItem) getItem(position);
		holder.content.setText(comment.getContent());
		holder.name.setText(comment.getLabel());
		holder.time.setText(DateUtils.formatRelativeTime(comment.getInsertTime()));
		this.imageLoader.displayImage(comment.getAvatarUrl(), holder.avatar, ImageOptions.roundSmallAvatarOptions);
		// A new listener is made on every bind, so a recycled avatar refers to the current
		// comment.
		holder.avatar.setOnClickListener(new CommentFriendClickListener(this, comment));
		return convertView;
	}
}
