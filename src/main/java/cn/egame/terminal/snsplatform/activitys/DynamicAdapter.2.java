package cn.egame.terminal.snsplatform.activitys;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;
import cn.egame.terminal.snsplatform.model.MessageItem;
import cn.egame.terminal.snsplatform.model.Model;

import com.lantemex.config.f;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 好友动态列表Adapter
 */
final class DynamicAdapter
extends BaseAdapter {

	final SDKGameDynamicActivity activity;

	private ArrayList items;

	private LayoutInflater inflater;

	public  DynamicAdapter(SDKGameDynamicActivity activity, ArrayList resultList) {
		super();
		this.activity = activity;
		this.items = resultList;
		if (items == null) {
			items = new ArrayList();
		}

		sortItems();
		this.inflater = activity.getLayoutInflater();
	}

	private Model getItemAt(int position) {
		return (Model) this.items.get(position);
	}

	private void sortItems() {
		if (this.items.size() > 1) {
			Collections.sort(this.items, new DynamicComparator(this));
		}
	}

	public final void append(ArrayList resultList) {
		this.items.addAll(resultList);
		this.sortItems();
		this.notifyDataSetChanged();
	}

	public final void prepend(ArrayList resultList) {
		int index = Math.min(resultList.size(), this.getCount()) - 1;
		for (; index >= 0; --index) {
			this.items.remove(index);
		}
		this.items.addAll(0, resultList);
		this.sortItems();
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder(this, (byte)0);
			v = inflater.inflate(R.layout.sdk_game_dynamic_item, null);
			holder.avatarView = (ImageView)v.findViewById(R.id.iv_avatar);
			holder.contentView = (TextView)v.findViewById(R.id.tv_content);
			holder.timeView = (TextView)v.findViewById(R.id.tv_time);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		MessageItem feed = (MessageItem) getItemAt(position);

		holder.contentView.setText(Html.fromHtml(feed.getDisplayContent()));
		holder.timeView.setText(DateUtils.formatRelativeTime(feed
				.getSubmitTime()));
		holder.avatarView.setOnClickListener(new FriendClickListener(this,feed));
		f.a().a(feed.getImageUrl(), holder.avatarView,DisplayOptions.roundAvatarSmallOptions);

		return v;
	}

}
