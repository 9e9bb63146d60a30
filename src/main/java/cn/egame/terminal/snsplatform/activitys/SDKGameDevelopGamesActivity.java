/*
 * Shows a paged list of games for the gid passed in the intent, loaded from the developer-games
 * URL. onCreate finds the views, adds a LoadingView footer, wires the menu, retry, scroll and
 * footer-reload listeners, then calls refresh for the first page. refresh builds the request URL
 * from the current page and starts a RequestTask that reports to a GamesLoadCallback. On page 1 it
 * also shows the full-screen animation and loading text. The package-visible fields (page,
 * reachedEnd, adapter, views) are shared with the static loadMore and setReachedEnd helpers, and
 * onDestroy cancels the last task.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.LoadingView;

public class SDKGameDevelopGamesActivity extends BaseActivity implements
		View.OnClickListener, Refreshable {

	/**
	 * Footer row appended under the list items. loadMore switches it to its loading state, and its
	 * reload listener retries the load.
	 */
	LoadingView footerLoader;

	View progressBar;
	ListView listView;
	TextView loadingText;
	GameListAdapter adapter;

	View networkErrorView;
	/**
	 * Set only through setReachedEnd; nothing in this class resets it to false.
	 */
	boolean reachedEnd = false;
	/**
	 * One-based page counter. The request sends page - 1, so page 1 goes out as page=0.
	 */
	int page = 1;
	/**
	 * Falls back to -1 when the intent has no "gid" extra, and that -1 is still appended to the
	 * URL as is.
	 */
	private int gid;
	private RequestTask loadTask;
	private TextView titleText;

	/**
	 * 底部加载更多：第一页时先隐藏列表，再重新加载
	 */
	static void loadMore(SDKGameDevelopGamesActivity activity) {
		activity.footerLoader.showLoading();
		// On the first page the list is hidden while refresh shows the full-screen spinner and
		// loading text.
		if (activity.page == 1) {
			activity.listView.setVisibility(View.GONE);
		}
		activity.refresh();
	}

	static void setReachedEnd(SDKGameDevelopGamesActivity activity) {
		activity.reachedEnd = true;
	}

	/**
	 * 加载游戏列表
	 */
	@Override
	public final void refresh() {
		// The cast needs progressBar's background to be an AnimationDrawable. onCreate sets
		// loading_gif_animation before the first refresh.
		AnimationDrawable frameAnimation = (AnimationDrawable) progressBar
				.getBackground();
		networkErrorView.setVisibility(View.GONE);
		if (page == 1) {
			if (frameAnimation.isRunning()) {
				frameAnimation.stop();
			}
			frameAnimation.start();
			progressBar.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.VISIBLE);
		}

		// Example: with page 3 and gid 12 the query tail is
		// page=2&page_size=20&gid=12&log_page_code=50005, after the access-token parameter.
		String url = new StringBuilder(String.valueOf(ServerUrls
				.getDevGameUrl())).append(SnsApp.getAccessTokenParam()).append("&page=")
				.append(page - 1).append("&page_size=20&gid=").append(gid)
				.append("&log_page_code=50005").toString();
		loadTask = new RequestTask(this, new GamesLoadCallback(this),
				20, false, true, url);
		loadTask.execute(new String[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu:
			finish();
			break;
		// Retry re-runs refresh with the current page, and refresh hides the network-error view
		// before starting the new request.
		case R.id.btn_retry:
			refresh();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_game_develop_games);
		this.titleText = (TextView) findViewById(R.id.title);
		this.titleText.setText(getResources().getString(
				R.string.title_develop));
		gid = getIntent().getIntExtra("gid", -1);
		networkErrorView = findViewById(R.id.layout_network_error);
		listView = (ListView) findViewById(R.id.listview);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		progressBar = findViewById(R.id.progressbar);
		progressBar.setBackgroundResource(R.drawable.loading_gif_animation);

		footerLoader = new LoadingView(this);
		// Passing false for isSelectable keeps the footer row from being clicked or selected as a
		// list item.
		listView.addFooterView(footerLoader.rootView, null, false);

		findViewById(R.id.menu).setOnClickListener(this);
		findViewById(R.id.btn_retry).setOnClickListener(this);

		footerLoader.setReloadListener(new GamesRetryClickListener(this));
		listView.setOnScrollListener(new GamesScrollListener(this));

		// This first load runs only after progressBar has its animation background, so the
		// AnimationDrawable cast in refresh holds.
		refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the most recent task is cancelled, because each refresh replaces the field.
		SnsUtils.cancelTasks(new RequestTask[] { this.loadTask });
	}
}
