/*
 * Binds the activity's user games to rows of sdk_game_game_list_item. Rows are recycled through
 * convertView, and a UserGameViewHolder kept in the view's tag saves repeated findViewById
 * lookups. Each bind fills in the text and checks whether the game's package is installed to pick
 * the state icon, label and color. It then loads the round icon through Universal Image Loader and
 * attaches new click listeners tied to the current game. UserGamesLoadCallback creates this
 * adapter and appends later pages to games directly.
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

import java.util.ArrayList;

final class UserGamesAdapter extends BaseAdapter {

	final SDKGameUserGamesActivity activity;

	/**
	 * Raw list shared with the load callback. Every element must be a GameInfo, because getView
	 * casts each one to it.
	 */
	ArrayList games;
	private LayoutInflater inflater;

	public UserGamesAdapter(SDKGameUserGamesActivity activity, ArrayList games) {
		this.activity = activity;
		this.games = games;
		this.inflater = activity.getLayoutInflater();
	}

	private Model getGame(int position) {
		return (Model) games.get(position);
	}

	@Override
	public int getCount() {
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return getGame(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserGameViewHolder holder = null;

		if (convertView == null) {
			holder = new UserGameViewHolder(this);

			convertView = inflater.inflate(R.layout.sdk_game_game_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.kind = (TextView) convertView.findViewById(R.id.kind);
			holder.size = (TextView) convertView.findViewById(R.id.size);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.countUser = (TextView) convertView.findViewById(R.id.count_user);
			holder.stateLayout = convertView.findViewById(R.id.layout_state);
			holder.downloadIcon = (ImageView) convertView.findViewById(R.id.iv_down);
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
			// The state layout is hidden only when a row is first inflated; recycled rows are not
			// hidden again here.
			holder.stateLayout.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else {
			holder = (UserGameViewHolder) convertView.getTag();
		}

		// Tags the icon with the position now being bound; the tag is overwritten each time the
		// row is reused.
		holder.icon.setTag(position);
		GameInfo game = (GameInfo) getGame(position);

		holder.kind.setText(game.getTag());
		holder.size.setText(game.getSizeText());
		holder.name.setText(game.getName());
		// Both branches set icon, label and color together, so a recycled row never keeps part of
		// the previous game's state.
		if (SnsUtils.isPackageInstalled(activity, game.getPackageName())) {
			holder.downloadIcon.setImageResource(R.drawable.egame_yianzhuangicon_normal);
			holder.stateText.setText(R.string.state_installed);
			holder.stateText.setTextColor(activity.getResources().getColor(R.color.egame_text_gray));
		} else {
			holder.downloadIcon.setImageResource(R.drawable.btn_list_download_seletor);
			holder.stateText.setText(R.string.state_download);
			holder.stateText.setTextColor(activity.getResources().getColor(R.color.egame_text_gray2));
		}
		holder.countUser.setText(String.valueOf(game.getUserCount()));

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(game.getAvatarUrl(), holder.icon, DisplayOptions.roundLogoSmallOptions);
		holder.stateLayout.setTag(game.getDownloadUrl());
		// Listeners are replaced on every bind, so a recycled row acts on the game it now shows.
		convertView.setOnClickListener(new UserGameItemClickListener(this, game));
		holder.downloadIcon.setOnClickListener(new UserGameDownloadClickListener(this, holder, game));

		return convertView;
	}

}
