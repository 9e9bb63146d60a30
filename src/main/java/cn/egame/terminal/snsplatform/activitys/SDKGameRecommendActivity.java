/*
 * Shows a paged list of recommended games with an optional banner above it. onCreate builds the
 * list with a header and a loading footer, wires the listeners, and calls refresh. refresh starts
 * a RequestTask for the current page unless one is already running. The static helpers set
 * dataLoaded and clear loadTask. The unread-message flag is registered with SnsApp in onCreate and
 * removed in onDestroy.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.LoadingView;

/**
 * 推荐游戏模块。
 *
 */
public class SDKGameRecommendActivity extends BaseActivity implements
		OnClickListener, Refreshable {
	RequestTask loadTask;
	ListView listView;
	RecommendAdapter adapter;
	LoadingView footerLoader;
	/**
	 * One-based page counter; the request sends this value minus one.
	 */
	int page = 1;
	View progressBar;
	TextView loadingText;
	View networkErrorLayout;
	ImageView adImage = null;
	private View newMsgFlag;

	boolean dataLoaded = false;

	static void updateFooterState(SDKGameRecommendActivity activity) {
		activity.dataLoaded = true;
	}

	/**
	 * Clearing loadTask lets the next refresh start a new request, since refresh issues none while
	 * this is non-null.
	 */
	static void onLoadFinished(SDKGameRecommendActivity activity) {
		activity.loadTask = null;
	}

	void loadMore() {
		footerLoader.showLoading();
		// On the first page the list is hidden, so only the full-screen progress animation and
		// text are seen while loading.
		if (page == 1)
			listView.setVisibility(View.GONE);
		refresh();
	}

	@Override
	public final void refresh() {
		AnimationDrawable progressDrawable = (AnimationDrawable) progressBar
				.getBackground();
		networkErrorLayout.setVisibility(View.GONE);
		// Later pages skip the full-screen loader and rely on the footer loader shown by loadMore.
		if (page == 1) {
			// AnimationDrawable.start does nothing while the animation runs, so stopping first
			// restarts it from its first frame.
			if (progressDrawable.isRunning())
				progressDrawable.stop();
			progressDrawable.start();
			progressBar.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.VISIBLE);
		}
		if (loadTask == null) {
			// Example: page 1 sends "&page=0" and page 3 sends "&page=2", with 20 items per page.
			loadTask = new RequestTask(
					this,
					new RecommendResultListener(this),
					2,
					false,
					true,
					ApiUrls.gameRecommendUrl()
							+ SnsApp.getAccessTokenParam()
							+ "&page=" + (page - 1)
							+ "&page_size=20"
							+ "&log_page_code=50004");
			loadTask.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu:
			sendBroadcast(new Intent("cn.egame.terminal.snsplatform.config.ACTION_MENU"));
			break;
		case R.id.btn_retry:
			refresh();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdk_game_recommend_games);
		networkErrorLayout = findViewById(R.id.layout_network_error);
		adImage = (ImageView) findViewById(R.id.ad);
		adImage.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listview);
		listView.addHeaderView(getLayoutInflater().inflate(
				R.layout.sdk_game_recommend_games_head, null));
		footerLoader = new LoadingView(this);
		// Passing false makes the footer row unselectable.
		listView.addFooterView(footerLoader.rootView, null, false);
		progressBar = findViewById(R.id.progressbar);
		progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		findViewById(R.id.menu).setOnClickListener(this);
		findViewById(R.id.btn_retry).setOnClickListener(this);
		newMsgFlag = findViewById(R.id.new_msg_flag);
		SnsApp.addVisibleView(newMsgFlag);
		if (SnsApp.getUnreadCount() > 0) {
			newMsgFlag.setVisibility(View.VISIBLE);
		} else {
			newMsgFlag.setVisibility(View.GONE);
		}
		footerLoader.setReloadListener(new RecommendRefreshClickListener(this));
		listView.setOnScrollListener(new RecommendScrollListener(this));
		// Loads the first page as soon as the views exist.
		refresh();
		// The banner above the list (type 43); RecommendLoadCallback shows it once its picture loads.
		new RequestTask(this, new RecommendLoadCallback(this), 43, false, true,
				ServerUrls.getAdvertisementListUrl() + "position_id=" + 1).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the list request still held in loadTask, if any.
		SnsUtils.cancelTasks(loadTask);
		SnsApp.removeVisibleView(newMsgFlag);
	}

}
