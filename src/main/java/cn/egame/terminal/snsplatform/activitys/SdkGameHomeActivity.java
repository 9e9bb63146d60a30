/*
 * Builds a game's home page: a list whose header holds game info, four preview boxes, a rank strip
 * and two alternating message panels, with a footer linking to the full message list. refresh
 * starts eight RequestTasks, each with its own callback object, all keyed by the gameId read from
 * the intent. The fields stay package-visible so those callbacks and helper listeners can fill the
 * views. onResume and onDestroy set paused and then notify waitThread under its monitor, and
 * onDestroy also clears running and cancels every task.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.DynamicListAdapter;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.model.ExtItem;
import cn.egame.terminal.snsplatform.model.GameEntry;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.model.MessageItem;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.MenuHost;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SdkGameHomeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Refreshable, MenuHost {
	public TextView titleView;
	TextView typeText;
	TextView sizeText;
	TextView nameText;
	View headerView;
	private View footerView;
	View networkErrorView;
	View noResultView;
	View progressView;
	View rankProgressView;
	View loadMoreView;
	private View newMsgFlag;
	private View shareLayout;

	ImageView adImage = null;
	ImageView strokeIcon;
	private ImageView menuButton;
	private ListView listView;
	LinearLayout rankLayout;

	View devBox;
	View screenshotBox;
	View playerBox;
	View likeBox;
	TextView devTitle;
	TextView screenshotTitle;
	TextView playerTitle;
	TextView likeTitle;

	ViewGroup dynamicLayout1;
	ViewGroup dynamicLayout2;

	LayoutInflater inflater;
	private HorizontalScrollView moreScroll;
	DynamicListAdapter adapter;

	/**
	 * When 0 the menu button broadcasts a menu action; any other value makes it close the
	 * activity.
	 */
	private int menuMode = 0;
	private int gameId;
	GameInfo gameItem;
	int pendingCount;
	Thread waitThread;
	/**
	 * running is set by startRunning and cleared in onDestroy. paused is false after onPause, and
	 * true after onResume and onDestroy.
	 */
	boolean running, paused;
	private GameEntry activityItem;
	ExtItem extItem;
	ArrayList<MessageItem> items;

	private RequestTask adTask, baseInfoTask, photoTask, devCountTask, rankTask, messageTask, playerTask, likeTask;
	ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Selects rank_type in loadRank: 2 when true, 1 when false.
	 */
	Boolean isRankByScore = false;

	/**
	 * A static setter so classes outside this activity can mark it running.
	 */
	static void startRunning(SdkGameHomeActivity activity) {
		activity.running = true;
	}

	// Slides the visible dynamic content group out and the other one in
	static void switchDynamicContent(SdkGameHomeActivity activity) {
		// The child count is always taken from dynamicLayout1, whichever group is outgoing, and is
		// handed to the outgoing group's animation listener.
		int childCount = activity.dynamicLayout1.getChildCount();
		ViewGroup outGroup;
		ViewGroup inGroup;
		// Whichever group is currently shown slides out; for example, if dynamicLayout1 is visible
		// it goes out and dynamicLayout2 comes in.
		if (activity.dynamicLayout1.isShown()) {
			outGroup = activity.dynamicLayout1;
			inGroup = activity.dynamicLayout2;
		} else {
			outGroup = activity.dynamicLayout2;
			inGroup = activity.dynamicLayout1;
		}
		Animation outAnimation = AnimationUtils.loadAnimation(activity, R.anim.translate_top_out);
		outAnimation.setAnimationListener(new DynamicPageAnimationListener(activity, outGroup, childCount));
		outGroup.startAnimation(outAnimation);
		Animation inAnimation = AnimationUtils.loadAnimation(activity, R.anim.translate_top_in);
		// The incoming group is made visible before its animation starts, so it is drawn while it
		// slides in.
		inGroup.setVisibility(View.VISIBLE);
		inGroup.startAnimation(inAnimation);
	}

	/**
	 * Sets placeholder drawables on a box's four image views. The box is matched by identity
	 * against the four box fields, so those fields must be assigned before this call, and a box
	 * matching none is left unchanged.
	 */
	private void setBoxImages(final View box) {
		ImageView[] imgs = new ImageView[] { (ImageView) box.findViewById(R.id.iv1), (ImageView) box.findViewById(R.id.iv2), (ImageView) box.findViewById(R.id.iv3), (ImageView) box.findViewById(R.id.iv4) };
		for (int i = 0; i < imgs.length; i++) {
			if (box == devBox) {
				imgs[i].setImageResource(R.drawable.egame_picture_screenshot);
			} else if (box == screenshotBox) {
				imgs[i].setImageResource(R.drawable.egame_picture_player);
			} else if (box == playerBox) {
				imgs[i].setImageResource(R.drawable.egame_default_logo);
			} else if (box == likeBox) {
				imgs[i].setImageResource(R.drawable.egame_default_logo);
			}
		}
	}

	// Returns the first count image views of a box
	static ImageView[] getBoxImages(View box, int count) {
		ImageView[] imgs = new ImageView[] { (ImageView) box.findViewById(R.id.iv1), (ImageView) box.findViewById(R.id.iv2), (ImageView) box.findViewById(R.id.iv3), (ImageView) box.findViewById(R.id.iv4) };
		// With count 4 the whole array is returned without copying. A smaller count copies a
		// prefix; for example, 2 gives iv1 and iv2. A count above 4 throws
		// ArrayIndexOutOfBoundsException and a negative count throws NegativeArraySizeException.
		if (count == 4) {
			return imgs;
		}
		ImageView[] result = new ImageView[count];
		for (int i = 0; i < count; i++) {
			result[i] = imgs[i];
		}
		return result;
	}

	final void loadRank() {
		// The cast relies on onCreate having set an animation drawable as this view's background,
		// so this must run after onCreate.
		AnimationDrawable rocketAnimation = (AnimationDrawable) rankProgressView.getBackground();
		rocketAnimation.start();
		// Requests the first page of four rank entries for this game, ordered by the mode in
		// isRankByScore.
		rankTask = new RequestTask(this, new GameHomeRankListCallback(this), 6, false, true, ServerUrls.getGameRankUrl() + SnsApp.getAccessTokenParam() + "&score_key=mark" + "&rank_type=" + (this.isRankByScore ? 2 : 1) + "&page=" + 0 + "&page_size=" + 4 + "&gid=" + gameId);
		rankTask.execute();
	}

	private void loadMessages() {
		AnimationDrawable rocketAnimation = (AnimationDrawable) progressView.getBackground();
		rocketAnimation.start();
		// When the retry button follows a failure, this swaps the error view back to the spinner
		// and hides the no-result view before requesting again.
		if (networkErrorView.isShown()) {
			progressView.setVisibility(View.VISIBLE);
			networkErrorView.setVisibility(View.INVISIBLE);
			noResultView.setVisibility(View.GONE);
		}
		// Only three messages are requested; the footer link opens the full list.
		messageTask = new RequestTask(this, new GameHomeDynamicListCallback(this), 21, false, true, ServerUrls.getGameMessageUrl() + "page=" + 0 + "&page_size=" + 3 + "&gid=" + gameId);
		messageTask.execute();
	}

	@Override
	public final void refresh() {
		// Once messageTask has been assigned, later calls return here, so refresh does not start a
		// second set of requests while that field holds a task.
		if (messageTask != null)
			return;
		baseInfoTask = new RequestTask(this, new HomeInfoCallback(this), 5, false, true, (ServerUrls.getGameBaseInfoUrl() + SnsApp.getAccessTokenParam()) + "&gid=" + gameId + "&log_page_code=" + 50000);
		baseInfoTask.execute();

		devCountTask = new RequestTask(this, new DevelopCountCallback(this), 19, false, true, ServerUrls.getDevGameUrl() + "&page=" + 0 + "&page_size=" + 4 + "&gid=" + gameId);
		devCountTask.execute();
		photoTask = new RequestTask(this, new ScreenshotCallback(this), 18, false, true, ServerUrls.getGamePhotoUrl() + "gid=" + this.gameId + "&page=" + 0 + "&page_size=" + 4);
		photoTask.execute();

		loadRank();
		playerTask = new RequestTask(this, new PlayerCallback(this), 9, false, true, ServerUrls.getGameUserUrl() + SnsApp.getAccessTokenParam() + "&page=" + 0 + "&page_size=" + 4 + "&gid=" + this.gameId);
		// Unlike the other tasks, this one is also given the game id as an execute argument.
		playerTask.execute(String.valueOf(gameId));

		likeTask = new RequestTask(this, new GuessCallback(this), 23, false, true, ServerUrls.getLikeGameUrl() + "page=" + 0 + "&page_size=" + 4 + "&gid=" + gameId);
		likeTask.execute();

		loadMessages();
		// The advertisement request uses only a fixed position id, with no game id or token.
		adTask = new RequestTask(this, new RankCallback(this), 43, false, true, ServerUrls.getAdvertisementListUrl() + "position_id=" + 1);
		adTask.execute();
	}

	@Override
	public final boolean isTouchInside(float y) {
		int[] loc = new int[2];
		moreScroll.getLocationOnScreen(loc);
		// Both bounds are strict and in screen coordinates; for example, with a top of 300 and a
		// height of 200, y=400 is inside, while y=300 and y=500 are not.
		return (y > loc[1] && y < loc[1] + moreScroll.getHeight());
	}

	@Override
	public void onClick(View view) {
		// The share layout is matched by identity before the id switch. Sharing needs gameItem,
		// and without it only a toast is shown.
		if (view == shareLayout) {
			if (gameItem == null) {
				Toast.makeText(this, "获取游戏信息失败，请稍后分享", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, SdkGameShareActivity.class);
				intent.putExtra("gameId", gameItem.getGameId());
				intent.putExtra("gameName", gameItem.getName());
				intent.putExtra("iconUrl", gameItem.getAvatarUrl());
				intent.putExtra("download_url", gameItem.getDownloadUrl());
				intent.putExtra("shareWhat", 1);
				startActivity(intent);
			}
			return;
		}
		switch (view.getId()) {
		case R.id.menu:
			if (menuMode == 0) {
				sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_MENU"));
			} else {
				finish();
			}
			break;
		case R.id.four_box_first: {
			Intent intent = new Intent(this, SDKGameDevelopGamesActivity.class);
			intent.putExtra("gid", gameId);
			startActivity(intent);
		}
			break;
		case R.id.four_box_second:
			// Opening screenshots needs gameItem for the name and avatar, so the click does
			// nothing until gameItem is set. The other boxes only need gameId.
			if (gameItem != null) {
				Intent intent = new Intent(this, SdkGameScreenshotActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("gid", gameId);
				intent.putExtra("gamename", gameItem.getName());
				intent.putExtra("paths", gameItem.getAvatarUrl());
				startActivity(intent);
			}
			break;
		case R.id.four_box_third:
			startActivity(new Intent(this, SDKGameWhoIsPlayingActivity.class).putExtra("gid", gameId));
			break;
		case R.id.four_box_forth: {
			Intent intent = new Intent(this, SDKGameYouMayLikeActivity.class);
			intent.putExtra("gid", gameId);
			startActivity(intent);
		}
			break;
		case R.id.tv_find_more:
			startActivity(new Intent(this, SdkGameRankActivity.class).putExtra("gid", gameId));
			break;
		case R.id.sdk_game_homepage_foot_item_loadtxt:
			startActivity(new Intent(this, SDKGameDynamicActivity.class).putExtra("gid", gameId));
			break;
		case R.id.dynamic_find_more:
			startActivity(new Intent(this, SDKGameDynamicActivity.class).putExtra("gid", gameId));
			break;
		case R.id.btn_retry:
			// Retry reloads only the message list, not the other sections.
			loadMessages();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_game_personal_homepage);
		menuButton = (ImageView) this.findViewById(R.id.menu);
		menuButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.egame_titlebar_menu_selector));
		menuButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.title);
		titleView.setText("游戏主页");
		listView = (ListView) this.findViewById(R.id.listview);
		inflater = this.getLayoutInflater();
		headerView = inflater.inflate(R.layout.sdk_game_homepage_head_item, null);

		adImage = (ImageView) headerView.findViewById(R.id.ad);
		strokeIcon = (ImageView) headerView.findViewById(R.id.stroke_icon);
		strokeIcon.setImageResource(R.drawable.egame_default_logo_round);
		headerView.findViewById(R.id.iv_avatar).setOnClickListener(this);
		adImage.setVisibility(View.VISIBLE);
		footerView = inflater.inflate(R.layout.sdk_game_homepage_foot_item, null);
		rankLayout = (LinearLayout) headerView.findViewById(R.id.ll_rankview);
		moreScroll = (HorizontalScrollView) headerView.findViewById(R.id.layout_more);
		SnsUtils.postWithDensity(moreScroll);

		sizeText = (TextView) headerView.findViewById(R.id.tv_size);
		nameText = (TextView) headerView.findViewById(R.id.tv_name);
		typeText = (TextView) headerView.findViewById(R.id.tv_type);

		headerView.findViewById(R.id.layout_download).setVisibility(View.GONE);
		// The header and footer are added before setAdapter, which older ListView versions
		// require.
		listView.addHeaderView(headerView, null, false);

		devBox = headerView.findViewById(R.id.four_box_first);
		devBox.setOnClickListener(this);
		setBoxImages(devBox);
		screenshotBox = headerView.findViewById(R.id.four_box_second);
		screenshotBox.setOnClickListener(this);
		setBoxImages(screenshotBox);
		playerBox = headerView.findViewById(R.id.four_box_third);
		playerBox.setOnClickListener(this);
		setBoxImages(playerBox);
		likeBox = headerView.findViewById(R.id.four_box_forth);
		likeBox.setOnClickListener(this);
		setBoxImages(likeBox);

		devTitle = (TextView) devBox.findViewById(R.id.box_tittle);
		// Each box title starts with a count of "0" until its request returns.
		devTitle.setText(getString(R.string.four_box_game_developer, "0"));
		screenshotTitle = (TextView) screenshotBox.findViewById(R.id.box_tittle);
		screenshotTitle.setText(getString(R.string.four_box_game_screenshot, "0"));
		playerTitle = (TextView) playerBox.findViewById(R.id.box_tittle);
		playerTitle.setText(getString(R.string.four_box_game_whoisplay, "0"));
		likeTitle = (TextView) likeBox.findViewById(R.id.box_tittle);
		likeTitle.setText(getString(R.string.four_box_game_guessyoulike, "0"));

		dynamicLayout1 = (ViewGroup) headerView.findViewById(R.id.layout_dynamic_content1);
		dynamicLayout2 = (ViewGroup) headerView.findViewById(R.id.layout_dynamic_content2);

		listView.addFooterView(footerView);

		adapter = new DynamicListAdapter(this);
		listView.setAdapter(adapter);

		networkErrorView = findViewById(R.id.layout_network_error);

		noResultView = findViewById(R.id.no_result);
		loadMoreView = findViewById(R.id.sdk_game_homepage_foot_item_loadtxt);
		progressView = findViewById(R.id.progressbar);
		progressView.setBackgroundResource(R.drawable.loading_gif_animation);
		rankProgressView = findViewById(R.id.progressbar_rank);
		rankProgressView.setBackgroundResource(R.drawable.loading_gif_animation);

		loadMoreView.setOnClickListener(this);
		findViewById(R.id.btn_retry).setOnClickListener(this);
		findViewById(R.id.tv_find_more).setOnClickListener(this);
		newMsgFlag = findViewById(R.id.new_msg_flag);
		// Registers the unread-message marker with SnsApp, paired with removeVisibleView in
		// onDestroy. Its starting visibility comes from the current unread count.
		SnsApp.addVisibleView(newMsgFlag);
		if (SnsApp.getUnreadCount() > 0) {
			newMsgFlag.setVisibility(View.VISIBLE);
		} else {
			newMsgFlag.setVisibility(View.GONE);
		}
		shareLayout = findViewById(R.id.layout_share);
		shareLayout.setOnClickListener(this);
		// gameId must be read before refresh, because every request URL uses it; -1 is used when
		// the intent has no "gid".
		gameId = getIntent().getIntExtra("gid", -1);
		refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		running = false;
		// paused is set before the notify so that the woken thread reads the new state.
		paused = true;
		if (waitThread != null) {
			synchronized (waitThread) {
				waitThread.notify();
			}
		}
		// Cancels all eight tasks started by refresh.
		SnsUtils.cancelTasks(baseInfoTask, playerTask, rankTask, photoTask, devCountTask, messageTask, likeTask, adTask);
		SnsApp.removeVisibleView(newMsgFlag);
	}

	@Override
	public void onItemClick(AdapterView adapter, View item, int position, long id) {
		Intent intent = new Intent(this, SDKScaleImageActivity.class);
		// Passes activityItem's picture paths together with the tapped position to the image
		// viewer, which opens with a scale and fade animation.
		intent.putExtra("paths", activityItem.getGameShortPicPaths());
		intent.putExtra("position", position);
		startActivity(intent);
		overridePendingTransition(R.anim.scale_alpha_in, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = true;
		// Wakes waitThread on resume only; onPause changes the flag without notifying.
		if (waitThread != null) {
			synchronized (waitThread) {
				waitThread.notify();
			}
		}
	}

}
