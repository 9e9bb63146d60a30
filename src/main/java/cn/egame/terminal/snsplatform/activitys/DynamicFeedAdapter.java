/*
 * Backs a feed list in HomeMeActivity with an in-memory list that only grows, through addItems.
 * getView reuses a tagged view holder and then rebuilds each row's content lines and optional
 * score card from scratch, because a recycled row still carries the children of the item it showed
 * before. Each element must cast to both ConversationInfo2 and CommentItem, since getItemAt and
 * getView apply both casts.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.beans.CommentItem;
import cn.egame.terminal.snsplatform.beans.ConversationInfo2;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;

import java.util.ArrayList;

final class DynamicFeedAdapter extends BaseAdapter {
	private ArrayList	items	= new ArrayList();
	final HomeMeActivity	homeActivity;
	
	public DynamicFeedAdapter(HomeMeActivity activity) {
		super();
		homeActivity = activity;
	}
	
	private ConversationInfo2 getItemAt(int position) {
		return (ConversationInfo2) items.get(position);
	}
	
	/**
	 * Appends rather than replaces, then notifies the list; a null list throws from addAll.
	 */
	public final void addItems(ArrayList list) {
		items.addAll(list);
		super.notifyDataSetChanged();
	}
	
	public int getCount() {
		return items.size();
	}
	
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0l;
	}
	
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			DynamicFeedViewHolder viewHolder = new DynamicFeedViewHolder(this, (byte) 0);
			view = this.homeActivity.inflater.inflate(R.layout.home_dynamic_item, null);
			viewHolder.contentLayout = (ViewGroup) view.findViewById(R.id.layout_content);
			viewHolder.avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
			viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.timeView = (TextView) view.findViewById(R.id.tv_time);
			viewHolder.scoreLayout = (ViewGroup) view.findViewById(R.id.ll_score);
			view.setTag(viewHolder);
		}
		DynamicFeedViewHolder viewHolder = (DynamicFeedViewHolder) view.getTag();
		final CommentItem commentItem = (CommentItem) getItemAt(position);
		viewHolder.timeView.setText(DateUtils.formatRelativeTime(commentItem.getTime()));
		viewHolder.nameView.setText(commentItem.getName());
		viewHolder.contentLayout.removeAllViews();
		
		final ArrayList contentList = commentItem.getContents();
		for (int index = 0, length = contentList.size(); index < length; index++) {
			View contentItemView = this.homeActivity.inflater.inflate(R.layout.home_dynamic_item_item, null);
			// The divider is hidden only on the final line: with three lines, index 2 loses it,
			// and an empty content list adds no lines at all.
			if (index == length - 1) {
				contentItemView.findViewById(R.id.iv_line).setVisibility(View.GONE);
			}
			TextView contentView = ((TextView) contentItemView.findViewById(R.id.tv_content));
			// Each content string is parsed as HTML, so tags in it render as formatting.
			contentView.setText(Html.fromHtml((String) contentList.get(index)));
			
			viewHolder.contentLayout.addView(contentItemView);
		}
		viewHolder.scoreLayout.removeAllViews();
		if (commentItem.hasScoreCard()) {
			View scoreCardView = homeActivity.inflater.inflate(R.layout.egame_sdk_dynamic_score_card, null);
			viewHolder.scoreLayout.addView(scoreCardView);
			scoreCardView.setOnClickListener(new DynamicScoreCardClickListener(this, commentItem));
		}
		// Listeners are rebuilt on every bind, so a recycled row's clicks act on the item it now
		// shows and not on the one it held before.
		viewHolder.avatarView.setOnClickListener(new DynamicAvatarClickListener(this, commentItem));
		homeActivity.imageLoader.displayImage(commentItem.getAvatarUrl(), viewHolder.avatarView, ImageOptions.roundSmallLogoOptions);
		
		return view;
	}
	
}
