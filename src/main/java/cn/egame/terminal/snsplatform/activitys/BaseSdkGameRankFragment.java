/*
 * Shows a game leaderboard screen. onCreateView inflates the layout, wires the list, footer, retry
 * and head-image clicks, and then calls refresh. refresh toggles the user row by whether an access
 * token exists and starts two ResponseTask requests, one for the friend ranking and one for the
 * main ranking. Subclasses supply the title resource and both URLs. The static helpers take a
 * fragment and write into its package-private views, so onCreateView must have run first. rankType
 * (1 to 4) picks the no-result and no-score texts, and tabType 1 adds the loading animation and
 * hides the list on reload.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.GameRankAdapter;
import cn.egame.terminal.snsplatform.log.CommonUtils;
import cn.egame.terminal.snsplatform.task.ResponseTask;
import cn.egame.terminal.widgets.LoadingView;
import com.a.a.b.f;

public abstract class BaseSdkGameRankFragment extends Fragment implements
		View.OnClickListener {
	TextView preNameDescText;
	protected View networkErrorView;
	private View noResultLayout;
	TextView rankText;
	ListView listView;
	protected Activity activity;
	GameRankAdapter rankAdapter;

	private View progressBar;
	private TextView loadingText;
	private View userMsgLayout;
	private ImageView greenLineImage;
	private TextView nameText;
	TextView scoreText;
	TextView rankNumText;
	TextView preNameText;
	protected TextView noResultText;
	private ImageView userHeadImage;
	protected ResponseTask rankTask;
	protected ResponseTask friendRankTask;

	/**
	 * Only the value 1 is checked here: it turns on the loading animation in loadRankList and
	 * hides the list in reloadRankList.
	 */
	protected int tabType = 1;
	f imageLoader;
	boolean dataLoaded = false;

	/**
	 * Rank type codes 1 to 4. showNoResult reads noResultStrings at rankType - 1, and showNoScore
	 * treats 2 and 4 as the all-time types. rankType defaults to 3.
	 */
	public int TYPE_TODAY = 1;
	public int TYPE_ALL = 2;
	public int TYPE_TODAY_FRIENDS = 3;
	public int TYPE_ALL_FRIENDS = 4;
	public int rankType = TYPE_TODAY_FRIENDS;

	/**
	 * Read in two halves by showRankScore: index rank - 1 gives the rank text and index rank + 3
	 * gives the matching preview text, so rank must lie in 1 to 4.
	 */
	int[] firstRankStrings = {
			R.string.tv_rank_first1, R.string.tv_rank_first2,
			R.string.tv_rank_first3, R.string.tv_rank_first4,
			R.string.tv_preview_first1, R.string.tv_preview_first2,
			R.string.tv_preview_first3, R.string.tv_preview_first4 };

	/**
	 * Ordered to match rankType 1 to 4, because showNoResult reads index rankType - 1.
	 */
	private int[] noResultStrings = {
			R.string.egame_rank_today_no_result,
			R.string.egame_rank_all_no_result,
			R.string.egame_rank_todayFriend_no_result,
			R.string.egame_rank_allFriends_no_result };

	{
		imageLoader = f.a();
	}

	/**
	 * True hides the user row and its green line, and false shows both; refresh passes true when
	 * no access token is available.
	 */
	private void setUserMsgVisible(Boolean isExpiration) {
		if (isExpiration) {
			userMsgLayout.setVisibility(View.GONE);
			greenLineImage.setVisibility(View.GONE);
		} else {
			userMsgLayout.setVisibility(View.VISIBLE);
			greenLineImage.setVisibility(View.VISIBLE);
		}
	}

	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
	}

	/**
	 * Reruns both loads. It hides the network error view, re-reads the host activity if SnsApp has
	 * no instance, shows the user row only when an access token exists, and then starts the friend
	 * request before the main one. It needs the views bound in onCreateView.
	 */
	private void refresh() {
		networkErrorView.setVisibility(View.GONE);

		if (SnsApp.getInstance() == null) {
			activity = getActivity();
		}

		if (SnsApp.getAccessToken() != null) {
			setUserMsgVisible(false);
		} else {
			setUserMsgVisible(true);
		}

		loadFriendRankList();
		loadRankList();
	}

	/**
	 * Retry hides the error view and reruns refresh. The head image sends a broadcast with the
	 * me-home action and an activity extra naming the rank-more action. Any other id falls to
	 * default and does nothing, including the name text, which also gets this listener.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		Intent intent;
		switch (id) {
		case R.id.btn_retry:
			networkErrorView.setVisibility(View.GONE);
			refresh();
			break;
		case R.id.sdk_game_rank_userhead:
			intent = new Intent("cn.egame.terminal.snsplatform.config.ACTION_ME_HOME");
			intent.putExtra("activity", "cn.egame.terminal.snsplatform.config.ACTION_RANK_MORE");
			activity.sendBroadcast(intent);
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored here because onCreateView builds the adapter with activity, and the fragment
		// lifecycle runs onCreate before onCreateView.
		activity = getActivity();
	}

	/**
	 * Binds every view and adds a non-selectable LoadingView footer before the adapter is set. It
	 * ends with refresh, so both requests start each time the view is created.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.sdk_game_rank_today_top,
				container, false);

		rankText = (TextView) rootView.findViewById(R.id.tv_rank);
		rankText.setText(getRankTitleRes());
		preNameDescText = (TextView) rootView
				.findViewById(R.id.tv_pre_name_desc);
		networkErrorView = rootView.findViewById(R.id.layout_network_error);
		listView = (ListView) rootView.findViewById(R.id.listview);
		footerView = new LoadingView(getActivity());
		listView.addFooterView(footerView.rootView, null, false);
		rankAdapter = new GameRankAdapter(activity);
		listView.setAdapter(rankAdapter);

		userMsgLayout = rootView.findViewById(R.id.sdk_game_rank_user_msg);
		greenLineImage = (ImageView) rootView.findViewById(R.id.iv_line_green);
		nameText = (TextView) rootView.findViewById(R.id.name);
		scoreText = (TextView) rootView.findViewById(R.id.score);
		rankNumText = (TextView) rootView.findViewById(R.id.rank_nummsg);
		preNameText = (TextView) rootView.findViewById(R.id.pre_name);
		noResultText = (TextView) rootView.findViewById(R.id.no_result);
		userHeadImage = (ImageView) rootView
				.findViewById(R.id.sdk_game_rank_userhead);
		userHeadImage.setOnClickListener(this);
		progressBar = rootView.findViewById(R.id.progressbar);
		// loadRankList casts this background to AnimationDrawable, so the drawable must stay an
		// animation list.
		progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
		loadingText = (TextView) rootView.findViewById(R.id.tv_loading);
		rootView.findViewById(R.id.btn_retry).setOnClickListener(this);

		nameText = (TextView) rootView.findViewById(R.id.name);
		scoreText = (TextView) rootView.findViewById(R.id.score);
		rankNumText = (TextView) rootView.findViewById(R.id.rank_nummsg);
		preNameText = (TextView) rootView.findViewById(R.id.pre_name);
		noResultLayout = rootView.findViewById(R.id.layout_no_result);
		noResultText = (TextView) rootView.findViewById(R.id.no_result);
		userHeadImage = (ImageView) rootView
				.findViewById(R.id.sdk_game_rank_userhead);

		nameText.setOnClickListener(this);
		userHeadImage.setOnClickListener(this);

		// The reload and scroll listeners receive this fragment. footerView must already exist
		// here, since setFooterState uses it.
		footerView.setReloadListener(new RankRefreshClickListener(this));
		listView.setOnScrollListener(new RankScrollListener(this));

		refresh();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Hands both requests to CommonUtils.executeTasks on destroy; either field is still null
		// if its load never started.
		CommonUtils.executeTasks(friendRankTask, rankTask);
	}

	protected abstract int getRankTitleRes();

	protected abstract String getRankUrl();

	protected abstract String getFriendRankUrl();

	protected final void setFooterState(int visibility) {
		footerView.setVisibility(visibility);
	}

	LoadingView footerView;

	public final void setNameText(String name) {
		nameText.setText(name);
		nameText.setVisibility(View.VISIBLE);
	}

	public final ImageView getUserHeadImage() {
		return userHeadImage;
	}

	/**
	 * Wraps the score in HTML so the number shows in orange, followed by a grey points suffix.
	 */
	public final void setScoreText(String score) {
		CharSequence htmlScore = Html.fromHtml("<font color=#ff642e>" + score
				+ "</font><font color=#888888> 分</font>");
		scoreText.setText(htmlScore);
		scoreText.setVisibility(View.VISIBLE);
	}

	public final void hideLoading() {
		progressBar.setVisibility(View.GONE);
		loadingText.setVisibility(View.GONE);
	}

	/**
	 * noResultLayout is bound only in onCreateView. For example, rankType 3 reads index 2, the
	 * today-friends text, and a rankType outside 1 to 4 throws ArrayIndexOutOfBoundsException.
	 */
	public final void showNoResult() {
		noResultLayout.setVisibility(View.VISIBLE);
		noResultText.setText(getResources().getString(
				noResultStrings[rankType - 1]));
	}

	/**
	 * The previous friendRankTask is passed to executeTasks before the field is replaced. The new
	 * task reports to a FriendRankListCallback holding this fragment.
	 */
	public final void loadFriendRankList() {
		CommonUtils.executeTasks(friendRankTask);
		friendRankTask = new ResponseTask(activity,
				new FriendRankListCallback(this),
				7, false, true,
				getFriendRankUrl());
		friendRankTask.execute();
	}

	/**
	 * On tab 1 a running progress animation is stopped and then started again, because
	 * AnimationDrawable.start does nothing while the animation is running; the spinner and loading
	 * text are then shown. Other tabs load without the indicator.
	 */
	final void loadRankList() {
		AnimationDrawable animationDrawable = new AnimationDrawable();
		AnimationDrawable progress = (AnimationDrawable) progressBar
				.getBackground();
		if (tabType == 1) {
			if (progress.isRunning()) {
				progress.stop();
			}
			progress.start();
			progressBar.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.VISIBLE);
		}
		rankTask = new ResponseTask(activity, new TodayRankListCallback(this),
				6, false, true,
				getRankUrl());
		rankTask.execute();
	}

	/**
	 * These static helpers take the fragment explicitly and reach its package-private views.
	 */
	static void setRankNumText(BaseSdkGameRankFragment fragment, String text) {
		fragment.rankNumText.setText(text);
		fragment.rankNumText.setVisibility(View.VISIBLE);
	}

	// rank 从 1 开始：前四项为排名文案，后四项为对应的预览文案
	static void showRankScore(BaseSdkGameRankFragment fragment, String score,
			int rank) {
		// Hides the title and the preview description, then adds the score-unit suffix to the
		// score. For example, rank 2 shows firstRankStrings[1] in orange as the rank and
		// firstRankStrings[5] as the preview; a rank outside 1 to 4 throws.
		fragment.rankText.setVisibility(View.GONE);
		fragment.preNameDescText.setVisibility(View.GONE);
		fragment.scoreText.setText(score
				+ fragment.getString(R.string.egame_score));
		fragment.scoreText.setVisibility(View.VISIBLE);
		fragment.rankNumText.setText(Html.fromHtml("<font color=#ff642e>"
				+ fragment.getResources().getString(
						fragment.firstRankStrings[rank - 1]) + "</font>"));
		fragment.rankNumText.setVisibility(View.VISIBLE);
		fragment.preNameText.setText(Html.fromHtml("<font color=#429ff>"
				+ fragment.getResources().getString(
						fragment.firstRankStrings[rank + 3]) + "</font>"));
		fragment.preNameText.setVisibility(View.VISIBLE);
	}

	/**
	 * Only the main ranking is reloaded; the friend request and the error view stay as they are.
	 */
	static void reloadRankList(BaseSdkGameRankFragment fragment) {
		// The footer shows while reloading. On tab 1 the list is also hidden
		// until the data returns.
		fragment.setFooterState(View.VISIBLE);
		if (fragment.tabType == 1) {
			fragment.listView.setVisibility(View.GONE);
		}
		fragment.loadRankList();
	}

	static void setPreNameText(BaseSdkGameRankFragment fragment, String text) {
		fragment.preNameText.setText(text);
		fragment.preNameText.setVisibility(View.VISIBLE);
	}

	/**
	 * The all-time types 2 and 4 use the plain no-score strings, and every other rankType uses the
	 * today variants, including the default 3. For example, rankType 4 shows tv_rank_no_score,
	 * tv_rank_no and tv_rank_no_preview.
	 */
	static void showNoScore(BaseSdkGameRankFragment fragment) {
		fragment.rankText.setVisibility(View.GONE);
		fragment.preNameDescText.setVisibility(View.GONE);
		fragment.scoreText
				.setText(fragment.rankType != 2 && fragment.rankType != 4 ? R.string.tv_rank_today_no_score
						: R.string.tv_rank_no_score);
		fragment.scoreText.setVisibility(View.VISIBLE);
		fragment.rankNumText
				.setText(fragment.rankType != 2 && fragment.rankType != 4 ? R.string.tv_rank_today_no
						: R.string.tv_rank_no);
		fragment.rankNumText.setVisibility(View.VISIBLE);
		fragment.preNameText
				.setText(fragment.rankType != 2 && fragment.rankType != 4 ? R.string.tv_rank_today_no_preview
						: R.string.tv_rank_no_preview);
		fragment.preNameText.setVisibility(View.VISIBLE);
	}

	static void setDataLoaded(BaseSdkGameRankFragment fragment) {
		fragment.dataLoaded = true;
	}

}
