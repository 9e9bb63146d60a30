/*
 * Binds GameSummary records to sdk_game_people_list_item rows: name, age, sex icon, category
 * label, relative update time, an optional game name and an avatar. Each optional view is both
 * shown and hidden explicitly in its branch. Rows are recycled, so a view hidden for one record
 * would otherwise stay hidden for the next. The whole row and the game text each get a fresh click
 * listener built from this adapter and the record.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.BaseItem;
import cn.egame.terminal.snsplatform.model.GameSummary;
import cn.egame.terminal.snsplatform.log.DateUtils;

import java.util.ArrayList;

/**
 * 游戏玩家列表数据适配器
 */
public final class PeopleListAdapter extends BaseAdapter {
	Context context;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	private LayoutInflater inflater;
	private ArrayList items;

	/**
	 * The list is kept by reference, so addItems also grows the caller's list.
	 */
	public PeopleListAdapter(Context context, ArrayList items) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;

	}

	/**
	 * Casts to BaseItem; getView casts further to GameSummary, so every element must be a
	 * GameSummary (a visitor record).
	 */
	private BaseItem getItemAt(int position) {
		return (BaseItem) items.get(position);
	}

	public void addItems(ArrayList items) {
		this.items.addAll(items);
		notifyDataSetChanged();
		
	}
 
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PeopleItemHolder holder = null;
		if (convertView == null) {
			holder = new PeopleItemHolder();
			convertView = inflater.inflate(R.layout.sdk_game_people_list_item,
					null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.age =(TextView) convertView.findViewById(R.id.age);
			holder.sex = (ImageView) convertView.findViewById(R.id.sex);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.game = (TextView) convertView.findViewById(R.id.game);
			holder.otherGameState = (TextView) convertView
					.findViewById(R.id.tv_other_game_state);
			convertView.setTag(holder);
		} else {
			holder = (PeopleItemHolder) convertView.getTag();
		}
		final GameSummary item = (GameSummary) getItemAt(position);
		holder.nameView.setText(item.getDisplayTitle());
		// Age comes from the summary field through DateUtils. Zero or less hides the view, while
		// an age of 25 shows "25岁".
		int age = DateUtils.getAgeFromBirthday(item.summary);
		if (age <= 0) {
			holder.age.setVisibility(View.GONE);
		} else {
			holder.age.setVisibility(View.VISIBLE);
			holder.age.setText(new StringBuilder(String.valueOf(age)).append("岁").toString());
		}
		// rank is read as the sex code: 1 shows icon_boy, 0 shows icon_girl, and any other value,
		// such as 2, hides the icon.
		int sex = item.rank;
		if (sex == 0 || sex == 1) {
			holder.sex.setVisibility(View.VISIBLE);
			holder.sex.setImageResource(sex == 1 ? R.drawable.icon_boy : R.drawable.icon_girl);
		} else {
			holder.sex.setVisibility(View.GONE);
		}
		String s = item.getCategoryLabel();
		// TextUtils.isEmpty is true for both null and "", so either one hides the address view.
		if (TextUtils.isEmpty(s))
			holder.address.setVisibility(View.GONE);
		else {
			holder.address.setVisibility(View.VISIBLE);
			holder.address.setText(s);
		}
		holder.time.setText(DateUtils.formatRelativeTime(item.updateTime));
		// Only null counts as no game; an empty displayName still shows the game view, with empty
		// text.
		if (item.displayName == null) {
			holder.game.setVisibility(View.GONE);
			holder.otherGameState.setText(R.string.tv_no_other_game);
		} else {
			holder.game.setVisibility(View.VISIBLE);
			holder.game.setText(item.displayName);
			holder.otherGameState.setText(R.string.tv_other_game);
		}
		// The game listener is attached even when the game view is hidden.
		holder.game.setOnClickListener(new PeopleGameClickListener(this, item));
		imageLoader.displayImage(item.getAvatarUrl(), holder.avatar, ImageOptions.roundSmallAvatarOptions);
		convertView.setOnClickListener(new PeopleFriendClickListener(this, item));
		return convertView;
	}
}
