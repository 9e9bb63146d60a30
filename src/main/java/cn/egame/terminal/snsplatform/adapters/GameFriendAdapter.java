/*
 * Binds a list of friend records to rows in one of four layouts, with the layout chosen once by
 * the mode given at construction. For each row, getView inflates the layout and caches its child
 * views in a GameItemViewHolder kept as the view tag, then fills in name, age, sex icon, address,
 * time and avatar according to the mode. The holder being bound is kept in a field so that
 * bindNowPlaying can draw the friend's recent-game icons into it. In share mode each row's toggle
 * reads the shared selectedIds list and writes it through CheckChangeListener. Every row opens the
 * friend's page through FriendClickListener.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.model.ConversationInfo2;
import cn.egame.terminal.snsplatform.model.FriendInfo;
import cn.egame.terminal.snsplatform.model.Game;
import cn.egame.terminal.snsplatform.api.ImageOptions;
import cn.egame.terminal.snsplatform.log.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表适配器
 */

public final class GameFriendAdapter extends BaseAdapter {

      /**
       * Mode codes are compared against viewType in getView; the first three modes fill a
       * recent-games strip, while MODE_SHARE_TO_FRIEND shows a check toggle instead.
       */
      public  static final int MODE_PEOPLE_NOW_PLAYING = 1;
      private static final int MODE_GAME_FRIEND = 0;
      static final int MODE_PEOPLE_FRIEND = 2;
      static final int MODE_SHARE_TO_FRIEND = 3;
	// attributes ************************************************************

	Context context;
	
	/**
	 * Rows are read from this list by position; appendItems adds into this same list object, so
	 * the list passed to the constructor is changed too.
	 */
	private ArrayList items;
	private LayoutInflater inflater;
	private View currentView;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	private boolean loading = false;
	private boolean empty = false;

	/**
	 * Rounds dp to whole pixels: 32 dp at density 1.5 gives 32 * 1.5 + 0.5 = 48.5, which truncates
	 * to 48 px, and at density 2.0 the result is 64 px.
	 */
	private static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a row slot rather than a particular
		// friend.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FriendInfo item = (FriendInfo) getItemAt(position);

		currentView = convertView;

		// A null convertView means no row can be recycled, so the layout for the mode is inflated
		// and its child views are stored in a new holder as the tag; otherwise the recycled row's
		// tag holder is reused, which expects the row to have been built by this adapter in the
		// same mode.
		final boolean bind = currentView == null;
		if (bind) {
			holder = new GameItemViewHolder();
			// The first three modes look up the same view ids; the age view is kept as summary,
			// the sex icon as avatar and the address as score.
			if (viewType == MODE_PEOPLE_NOW_PLAYING) {
				currentView = inflater.inflate(
						R.layout.sdk_game_people_whoplay_item, null);
				holder.title = (TextView) currentView
						.findViewById(R.id.name);
				holder.icon = (ImageView) currentView.findViewById(R.id.iv_avatar);
				holder.summary = (TextView) currentView.findViewById(R.id.age);
				holder.avatar = (ImageView) currentView.findViewById(R.id.sex);
				holder.score = (TextView) currentView.findViewById(R.id.address);
				holder.container = (LinearLayout) currentView
						.findViewById(R.id.ll_now_playing);
				holder.actions = (LinearLayout) currentView
						.findViewById(R.id.other_game_layout);
				holder.praise = (TextView) currentView
						.findViewById(R.id.tv_other_game_state);
				holder.rank = (TextView) currentView.findViewById(R.id.time);
				currentView.setTag(holder);
			} else if (viewType == MODE_GAME_FRIEND) {
				currentView = inflater.inflate(
						R.layout.sdk_game_people_list_new_item, null);
				holder.title = (TextView) currentView.findViewById(R.id.name);
				holder.icon = (ImageView) currentView.findViewById(R.id.iv_avatar);
				holder.summary = (TextView) currentView.findViewById(R.id.age);
				holder.avatar = (ImageView) currentView.findViewById(R.id.sex);
				holder.score = (TextView) currentView
						.findViewById(R.id.address);
				holder.container = (LinearLayout) currentView
						.findViewById(R.id.ll_now_playing);
				holder.actions = (LinearLayout) currentView
						.findViewById(R.id.other_game_layout);
				holder.praise = (TextView) currentView
						.findViewById(R.id.tv_other_game_state);
				holder.rank = (TextView) currentView.findViewById(R.id.time);
				currentView.setTag(holder);
			} else if (viewType == MODE_PEOPLE_FRIEND) {
				currentView = inflater.inflate(
						R.layout.sdk_game_people_list_new_item, null);
				holder.title = (TextView) currentView.findViewById(R.id.name);
				holder.icon = (ImageView) currentView.findViewById(R.id.iv_avatar);
				holder.summary = (TextView) currentView.findViewById(R.id.age);
				holder.avatar = (ImageView) currentView.findViewById(R.id.sex);
				holder.score = (TextView) currentView
						.findViewById(R.id.address);
				holder.container = (LinearLayout) currentView
						.findViewById(R.id.ll_now_playing);
				holder.actions = (LinearLayout) currentView
						.findViewById(R.id.other_game_layout);
				holder.praise = (TextView) currentView
						.findViewById(R.id.tv_other_game_state);
				holder.rank = (TextView) currentView.findViewById(R.id.time);
				currentView.setTag(holder);
			} else if(viewType == MODE_SHARE_TO_FRIEND){
				// The share layout has no games strip, so container, actions and praise stay null
				// for this mode and bindNowPlaying must not run for it; the check toggle is looked
				// up instead.
				currentView = inflater.inflate(
				R.layout.sdk_game_share_to_friend_list_item, null);
				holder.title = (TextView) currentView.findViewById(R.id.name);
				holder.icon = (ImageView) currentView.findViewById(R.id.iv_avatar);
				holder.summary = (TextView) currentView.findViewById(R.id.age);
				holder.avatar = (ImageView) currentView.findViewById(R.id.sex);
				holder.score = (TextView) currentView
						.findViewById(R.id.address);
				holder.rank = (TextView) currentView.findViewById(R.id.time);
				holder.toggle = (ToggleButton) currentView.findViewById(R.id.btn_check);
				currentView.setTag(holder);
			}			
		} else {
			holder = (GameItemViewHolder) currentView.getTag();
		}
		// Binding runs for new and recycled rows alike, so each view whose visibility depends on
		// the item is set on every call to clear what the previous item left.
		if (viewType == MODE_PEOPLE_NOW_PLAYING) {
			holder.avatar.setVisibility(View.GONE);
			holder.score.setVisibility(View.GONE);
			holder.summary.setVisibility(View.GONE);

			holder.rank.setText(DateUtils.formatRelativeTime(item.getTime()));
			holder.title.setText(item.getName());
			bindNowPlaying(item);
		} else if (viewType == MODE_GAME_FRIEND) {
			holder.summary.setVisibility(View.VISIBLE);
			// A relation of 1, 2 or 3 picks one of three blue notes about whose contact book holds
			// whose details; any other value hides the line.
			if (item.getRelation() == 1) {
				holder.summary
						.setText(Html
								.fromHtml("<font color=#429fff>TA的通讯录中有您的联系方式</font>"));
			} else if (item.getRelation() == 2) {
				holder.summary
						.setText(Html
								.fromHtml("<font color=#429fff>你的通讯录中有他TA的联系方式</font>"));
			} else if (item.getRelation() == 3) {
				holder.summary
						.setText(Html
								.fromHtml("<font color=#429fff>你和TA都有双方的联系方式</font>"));
			} else {
				holder.summary.setVisibility(View.GONE);
			}
			holder.avatar.setVisibility(View.GONE);
			holder.score.setVisibility(View.GONE);

			holder.rank.setText(DateUtils.formatRelativeTime(item.getTime()));
			holder.title.setText(item.getName());
			bindNowPlaying(item);
		} else if (viewType == MODE_PEOPLE_FRIEND) {
			final int age = DateUtils.getAgeFromBirthday(item.getBirthday());
			if (age <= 0) {
				holder.summary.setVisibility(View.GONE);
			} else {
				holder.summary.setVisibility(View.VISIBLE);				
				holder.summary.setText(age + "岁");
			}

			int sex = item.getSex();
			// Sex 1 shows the boy icon and 0 the girl icon; any other value hides the icon.
			if (sex == 0 || sex == 1) {
				holder.avatar.setVisibility(View.VISIBLE);
				holder.avatar.setImageResource((sex == 1) ? R.drawable.icon_boy
						: R.drawable.icon_girl);
			} else {
				holder.avatar.setVisibility(View.GONE);
			}

			final String addr = item.getAddress();
			if (TextUtils.isEmpty(addr)) {
				holder.score.setVisibility(View.GONE);
			} else {
				holder.score.setVisibility(View.VISIBLE);
				holder.score.setText(addr);
			}

			holder.rank.setText(DateUtils.formatRelativeTime(item.getTime()));
			holder.title.setText(item.getName());
			bindNowPlaying(item);
		}else if (viewType == MODE_SHARE_TO_FRIEND) {
			
			holder.title.setText(item.getName());
			
			int age = DateUtils.getAgeFromBirthday(item.getBirthday());
			// Unlike the friend mode, an age of exactly 0 is shown as 1岁 here, so only negative
			// ages are hidden.
			if(0 == age){
				age = 1;
			}
			
			if (age <= 0) {
				holder.summary.setVisibility(View.GONE);
			} else {
				holder.summary.setVisibility(View.VISIBLE);
				holder.summary.setText(age + "岁");
			}

			int sex = item.getSex();
			if (sex == 0 || sex == 1) {
				holder.avatar.setVisibility(View.VISIBLE);
				holder.avatar.setImageResource((sex == 1) ? R.drawable.icon_boy
						: R.drawable.icon_girl);
			} else {
				holder.avatar.setVisibility(View.GONE);
			}

			final String addr = item.getAddress();
			if (TextUtils.isEmpty(addr)) {
				holder.score.setVisibility(View.GONE);
			} else {
				holder.score.setVisibility(View.VISIBLE);
				holder.score.setText(addr);
			}
			
			// The avatar is loaded here because bindNowPlaying, which loads it for the other
			// modes, is not called in this mode.
			imageLoader.displayImage(item.getAvatarUrl(), holder.icon, ImageOptions.roundSmallAvatarOptions);
			
			// The toggle first shows this friend's own choice; allChecked is applied below, once
			// this friend's listener is attached.
			holder.toggle.setOnCheckedChangeListener(null);
			// Setting the check state while no listener is attached keeps this restore from adding
			// ids to, or removing ids from, selectedIds.
			holder.toggle.setChecked(selectedIds.contains(Integer.valueOf(item.getId())));
		}

		// A new listener is attached on every bind, so a recycled row opens the friend it now
		// shows rather than the one it was built for.
		currentView.setOnClickListener(new FriendClickListener(this, item));

		if(viewType == MODE_SHARE_TO_FRIEND){
			holder.toggle.setOnCheckedChangeListener(new CheckChangeListener(this, item));
			// With allChecked, setChecked(true) passes through the new listener, so an unchecked
			// row's id is added to selectedIds; a row that is already checked fires no change, so
			// its id is not added twice.
			if(allChecked){
				holder.toggle.setChecked(true);
			}
		}
		
		return currentView;
	}

	/**
	 * This is the holder of the row being bound; bindNowPlaying reads it, so it must be assigned
	 * before that call.
	 */
	private GameItemViewHolder holder = null;
	private int viewType = -1;
	public boolean allChecked = false;
	public boolean selectable = false;
	/**
	 * Holds the Integer ids ticked in share mode; CheckChangeListener edits the list, and getView
	 * reads it to restore each toggle.
	 */
	public ArrayList selectedIds = new ArrayList();
	
	// methods ***************************************************************
	public GameFriendAdapter(Context context, ArrayList items, int Mode) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.viewType = Mode;
	}
	
	/**
	 * In this share-mode constructor, allChecked makes each row tick itself as it is bound.
	 */
	public GameFriendAdapter(Context context, ArrayList items, boolean allChecked) {
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.viewType = GameFriendAdapter.MODE_SHARE_TO_FRIEND;
		this.allChecked = allChecked;
	}

	private ConversationInfo2 getItemAt(int pos) {
		return (ConversationInfo2) items.get(pos);
	}

	public final void appendItems(ArrayList o) {
		this.items.addAll(o);
		notifyDataSetChanged();
	}

	/**
	 * The new list replaces the reference without being copied, so later changes to o appear after
	 * the next refresh.
	 */
	public final void setItems(ArrayList o) {
		this.items = o;
		notifyDataSetChanged();
	}

	private void bindNowPlaying(FriendInfo orginfo) {
		List games = orginfo.getGames();
		// A recycled row keeps its child views, so the icons of the item it showed before are
		// cleared first.
		holder.container.removeAllViews();
		// With no games, only the text is set, to a message saying no games were played recently;
		// otherwise the text is cleared and one 32 dp icon with a 16 dp right margin is inflated
		// per game, each with its own GameDetailsClickListener.
		if (games == null || games.size() == 0) {
			holder.praise.setText("最近没有玩游戏");
		} else {
			holder.actions.setVisibility(View.VISIBLE);
			holder.praise.setText("");
			LinearLayout container = holder.container;
			for (int i = 0; i < games.size(); i++) {
				View item = inflater.inflate(R.layout.egame_now_play_item,
						null);
				ImageView iconView = (ImageView) item.findViewById(R.id.egame_play_icon);
				final Game game = (Game) games.get(i);
				imageLoader.displayImage(game.getLogoUrl(), iconView,
						ImageOptions.roundSmallLogoOptions);
				LinearLayout.LayoutParams iconlp = new LinearLayout.LayoutParams(
						dp2px(context, 32), dp2px(context, 32));
				iconlp.setMargins(0, 0, dp2px(context, 16), 0);
				iconView.setLayoutParams(iconlp);
				item.setOnClickListener(new GameDetailsClickListener(this, game));
				container.addView(item);
			}
		}
		imageLoader.displayImage(orginfo.getAvatarUrl(),
				holder.icon, ImageOptions.roundSmallAvatarOptions);
	}
}
