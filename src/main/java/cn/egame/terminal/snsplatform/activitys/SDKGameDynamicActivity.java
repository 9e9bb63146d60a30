/*
 * Shows a pull-to-refresh feed of game messages, either for the gid passed in the intent or, when
 * none is given, for SnsApp's current game. refresh cancels the previous loadTask, builds a paged
 * URL (or always page 0 when firstPageOnly is set) and starts a RequestTask that reports to
 * DynamicResultListener. onCreate wires the pull-refresh, scroll and footer-retry listeners and
 * runs the first refresh. Without a gid, the screen acts as a top-level page: the menu button
 * broadcasts an ACTION_MENU intent and a new-message flag is registered with SnsApp. onDestroy
 * cancels the task and unregisters the flag.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.LoadingView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class SDKGameDynamicActivity extends BaseActivity implements
		View.OnClickListener, Refreshable {

	LoadingView footerLoader;
	PullToRefreshListView listView;
	private ImageView menuButton;
	View progressBar;
	TextView loadingText;
	DynamicAdapter adapter;
	/**
	 * When set, refresh always asks for page 0 and skips the full-screen spinner.
	 */
	boolean firstPageOnly;
	View networkErrorView;
	/**
	 * Set only through setReachedEnd; no code in this class clears it.
	 */
	boolean reachedEnd = false;
	int page = 1;
	/**
	 * -1 means the intent carried no "gid". This selects the current game id in the URL, the menu
	 * icon, the broadcast on menu click and the new-message flag.
	 */
	private int gameId;
	/** 新动态提示 */
	private View newMsgFlag;
	/** 拉取数据 */
	private RequestTask loadTask;

	private TextView titleText;

	/** 底部加载更多 */
	static void loadMore(SDKGameDynamicActivity activity) {
		activity.footerLoader.showLoading();
		activity.refresh();
	}

	static void setReachedEnd(SDKGameDynamicActivity activity) {
		activity.reachedEnd = true;
	}

	@Override
	public final synchronized void refresh() {

		AnimationDrawable frameAnimation = (AnimationDrawable) progressBar
				.getBackground();
		SnsUtils.cancelTasks(new RequestTask[] { this.loadTask });
		networkErrorView.setVisibility(View.GONE);
		// The spinner appears only for the first page of a normal load. A firstPageOnly reload and
		// later pages keep the list visible.
		if ((this.page == 1) && (!this.firstPageOnly)) {
			if (frameAnimation.isRunning())
				frameAnimation.stop();
			frameAnimation.start();
			progressBar.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.VISIBLE);
		}
		String url;
		// A gid of -1 falls back to SnsApp.getCurrentGameId(). Pages are zero-based on the wire, so page
		// 2 is sent as page=1.
		if (firstPageOnly)
			url = ServerUrls.getGameMessageUrl() + SnsApp.getAccessTokenParam()
					+ "&page=0&page_size=20&gid="
					+ (this.gameId == -1 ? SnsApp.getCurrentGameId() : this.gameId);
		else
			url = ServerUrls.getGameMessageUrl() + SnsApp.getAccessTokenParam() + "&page="
					+ (this.page - 1) + "&page_size=20&gid="
					+ (this.gameId == -1 ? SnsApp.getCurrentGameId() : this.gameId);

		loadTask = new RequestTask(this, new DynamicResultListener(this),
				22, false, true, url + "&log_page_code=50002");
		loadTask.execute(new String[0]);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.menu:
			// When opened for a specific game the button acts as back. Otherwise it sends the
			// ACTION_MENU broadcast and the activity stays open.
			if (this.gameId != -1) {
				finish();
			} else
				sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_MENU"));
			break;
		case R.id.btn_retry:
			refresh();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.sdk_game_dynamic);
		this.titleText = (TextView) findViewById(R.id.title);
		this.titleText.setText(getResources().getString(
				R.string.title_dynamic));
		menuButton = (ImageView) findViewById(R.id.menu);
		menuButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.egame_titlebar_menu_selector));
		networkErrorView = findViewById(R.id.layout_network_error);
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		footerLoader = new LoadingView(this);
		((ListView) listView.getRefreshableView()).addFooterView(footerLoader.rootView, null, false);
		// Replaces the pull header's loading drawable with the refresh-arrow icon.
		listView
				.getLoadingLayoutProxy()
				.setLoadingDrawable(getResources().getDrawable(
						R.drawable.egame_icon_refresh_arrow));
		loadingText = (TextView) findViewById(R.id.tv_loading);
		progressBar = findViewById(R.id.progressbar);
		this.progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
		menuButton.setOnClickListener(this);
		gameId = getIntent().getIntExtra("gid", -1);
		if (gameId != -1) {
			// With a specific game the menu icon becomes a back arrow, matching the finish()
			// branch in onClick.
			menuButton
					.setBackgroundResource(R.drawable.egame_btn_back_selector);
		} else {
			newMsgFlag = findViewById(R.id.new_msg_flag);
			// The flag is registered only in this branch. Elsewhere newMsgFlag stays null, and
			// onDestroy still passes it to removeVisibleView.
			SnsApp.addVisibleView(newMsgFlag);
			// The initial visibility comes from SnsApp's unread count at creation time: visible
			// when it is above zero, gone otherwise.
			if (SnsApp.getUnreadCount() > 0) {
				newMsgFlag.setVisibility(View.VISIBLE);
			} else
				newMsgFlag.setVisibility(View.GONE);
		}
		findViewById(R.id.btn_retry).setOnClickListener(this);
		listView.a(new DynamicRefreshListener(this));
		listView.a(new DynamicScrollListener(this));
		// A click on the footer's reload control goes to DynamicRetryClickListener, which holds
		// this activity.
		footerLoader.setReloadListener(new DynamicRetryClickListener(this));
		refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SnsUtils.cancelTasks(new RequestTask[] { this.loadTask });
		// Unregisters the flag that onCreate added to SnsApp's visible views.
		SnsApp.removeVisibleView(newMsgFlag);
	}
}
