/*
 * Backs the recommended-games list. Items are read as Model and rendered as GameInfo, and each
 * recycled row's child views are cached in a GameViewHolder so the layout is inflated only once
 * per view. Each bound row shows icon, tag, size, name and user count, switches between an
 * installed and a download look depending on whether the game's package is installed, and gets new
 * click listeners for the row and its download icon. Later pages are appended with addItems, which
 * refreshes the list.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.config.DisplayOptions;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.model.Model;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 游戏推荐列表项adapter
 */
final class RecommendAdapter
extends BaseAdapter {

	final SDKGameRecommendActivity activity;

	/**
	 * The constructor stores the passed list itself, so addItems also changes the caller's list.
	 */
	ArrayList items;

	private LayoutInflater inflater;

	public RecommendAdapter(SDKGameRecommendActivity activity,ArrayList items) {
		super();
		this.activity = activity;
		this.items = items;
		// The inflater is taken once from the activity and reused for every new row.
		this.inflater = activity.getLayoutInflater();
	}

	private Model getItemAt(int position) {
		return (Model) this.items.get(position);
	}

	/**
	 * Appends a page and calls notifyDataSetChanged so the ListView queries the count and rows
	 * again.
	 */
	static void addItems(RecommendAdapter adapter, ArrayList list) {
		adapter.items.addAll(list);
		adapter.notifyDataSetChanged();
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		GameViewHolder holder;
		// A null view means no recycled row is available, so the layout is inflated and its
		// children looked up once; a reused row takes the cached holder from its tag.
		if(v == null) {
			holder = new GameViewHolder(this,(byte)0);
			v = inflater.inflate(R.layout.sdk_game_game_list_item, null);
			holder.icon = (ImageView)v.findViewById(R.id.icon);
			holder.kind = (TextView)v.findViewById(R.id.kind);
			holder.size = (TextView)v.findViewById(R.id.size);
			holder.name = (TextView)v.findViewById(R.id.name);
			holder.countUser = (TextView)v.findViewById(R.id.count_user);
			holder.stateLayout = v.findViewById(R.id.layout_state);
			holder.downIcon = (ImageView) v.findViewById(R.id.iv_down);
			holder.stateText = (TextView) v.findViewById(R.id.tv_state);
			v.setTag(holder);
		}else{
			holder = (GameViewHolder)v.getTag();
		}
		
		// Every item is cast to GameInfo here, so the list must hold only GameInfo objects.
		GameInfo game = (GameInfo)getItemAt(position);
		ImageLoader.getInstance().displayImage(game.getAvatarUrl(), holder.icon,DisplayOptions.roundLogoSmallOptions);
		holder.kind.setText(game.getTag());
		holder.size.setText(game.getSizeText());
		holder.name.setText(game.getName());
		
		// The installed check runs on every bind, so a row reflects installs made since it was
		// last shown.
		if (SnsUtils.isPackageInstalled(this.activity, game.getPackageName())) {
			holder.downIcon.setImageResource(R.drawable.egame_yianzhuangicon_normal);
			holder.stateText.setText(R.string.state_installed);
			holder.stateText.setTextColor(this.activity.getResources().getColor(R.color.egame_text_gray));
		}else{
			holder.downIcon.setImageResource(R.drawable.btn_list_download_seletor);
			holder.stateText.setText(R.string.state_download);
			holder.stateText.setTextColor(this.activity.getResources().getColor(R.color.egame_text_gray2));
		}
		
		holder.countUser.setText(String.valueOf(game.getUserCount()));
		// The download URL is stored as the tag on the state layout.
		holder.stateLayout.setTag(game.getDownloadUrl());
		
		// Listeners are recreated on each bind so that a recycled row acts on the game it now
		// shows, not the one it held before.
		v.setOnClickListener(new RecommendGameItemClickListener(this,game));
		holder.downIcon.setOnClickListener(new DownloadClickListener(this,holder,game));
		return v;
	}
}
