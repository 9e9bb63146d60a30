/*
 * List adapter that shows games for SDKGameDevelopGamesActivity, one GameInfo per row. It keeps
 * the list passed in as its backing store, so the caller and the adapter share the same items;
 * access$700 appends later pages to that list and refreshes. getView reuses row views through a
 * GameViewHolder tag, fills the icon, texts and install state, and attaches fresh click listeners
 * to the row and its download icon.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.model.BaseItem;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.model.GameInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

final class GameListAdapter extends BaseAdapter
{

	public GameListAdapter(SDKGameDevelopGamesActivity gamesActivity, ArrayList contentItemList) {
		activity = gamesActivity;
		items = contentItemList;
		inflater = activity.getLayoutInflater();
	}

	/**
	 * Every stored item is assumed to be a BaseItem; getView further casts it to GameInfo.
	 */
	private BaseItem getItemAt(int index)
	{
		return (BaseItem) items.get(index);
	}

	// 追加数据并刷新列表
	static void access$700(GameListAdapter adapter, ArrayList list)
	{
		adapter.items.addAll(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final int getCount()
	{
		return items.size();
	}

	@Override
	public final Object getItem(int index)
	{
		return getItemAt(index);
	}
	@Override
	public final long getItemId(int index)
	{
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}
	@Override
	public final View getView(int index, View convertView, ViewGroup viewGroup)
	{
		GameViewHolder holder;
		// A null convertView means no recycled row: inflate one, look up its views once and keep
		// them in the tag.
		if (convertView == null)
		{
			holder = new GameViewHolder(this, (byte) 0);
			convertView = inflater.inflate(R.layout.sdk_game_game_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.kind = (TextView) convertView.findViewById(R.id.kind);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.countUser = (TextView) convertView.findViewById(R.id.count_user);
			holder.stateLayout = convertView.findViewById(R.id.layout_state);
			holder.downIcon = (ImageView) convertView.findViewById(R.id.iv_down);
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_state);

			convertView.setTag(holder);
		}
		else
		{
			holder = (GameViewHolder) convertView.getTag();
		}

		GameInfo con = (GameInfo) getItemAt(index);

        ImageLoader.getInstance().displayImage(con.getAvatarUrl(), holder.icon, ImageOptions.roundSmallLogoOptions);
        
		holder.kind.setText(con.getTag());
		holder.size.setText(con.getSizeText());
		holder.name.setText(con.getName());
        // The state label set here is the text DownloadClickListener compares against, so a row
        // reads download only when the package is absent.
        if (SnsUtils.isPackageInstalled(activity, con.getPackageName()))
        {
            holder.downIcon.setImageResource(R.drawable.egame_yianzhuangicon_normal);
            holder.stateText.setText(R.string.state_installed);
            holder.stateText.setTextColor(activity.getResources().getColor(R.color.egame_text_gray));
        }
        else
        {
            holder.downIcon.setImageResource(R.drawable.btn_list_download_seletor);
            holder.stateText.setText(R.string.state_download);
            holder.stateText.setTextColor(activity.getResources().getColor(R.color.egame_text_gray2));
        }
		holder.countUser.setText(String.valueOf(con.getUserCount()));
		holder.stateLayout.setTag(con.getDownloadUrl());

		// Listeners are replaced on every bind so a recycled row never keeps the previous game.
		convertView.setOnClickListener(new GameItemClickListener(this, con));
		holder.downIcon.setOnClickListener(new GameDownloadClickListener(this, holder, con));

		return convertView;
	}
	ArrayList	items;
	final SDKGameDevelopGamesActivity activity;
	private LayoutInflater inflater;
}
