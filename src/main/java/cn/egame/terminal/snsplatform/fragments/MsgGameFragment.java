/*
 * Shows game messages for the current game, 10 per page. onCreateView adds a LoadingView footer,
 * attaches reload and scroll listeners, binds the state views and calls showLoading. showLoading
 * shows the full-screen loading view and then calls loadMessages. loadMessages sends msg_type=5
 * with the game id from SnsApp and the page held in page, passing the result to MsgGameCallback.
 * markHasMore and clearLoadTask let code holding this fragment set hasMore and loadTask.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.GameMessageAdapter;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.LoadingView;

/**
 * 游戏消息
 */
public class MsgGameFragment extends Fragment implements View.OnClickListener {

	ListView listView;
	GameMessageAdapter adapter = null;
	View loadingView;
	private View progressBar;
	View noResultView;
	View networkErrorView;
	private Button retryButton;
	LoadingView footer;

	/**
	 * One-based; sent as page - 1, so page 3 requests server page 2 with page_size=10.
	 */
	int page = 1;

	boolean loadTask;

	boolean hasMore = false;
	TextView noResultText;

	/**
	 * Used for the first load and for retry; it always shows the full-screen loading view whatever
	 * page holds, then fetches.
	 */
	private void showLoading() {
		AnimationDrawable anim = (AnimationDrawable) progressBar.getBackground();
		if (anim.isRunning()) {
			anim.stop();
		}
		anim.start();
		loadingView.setVisibility(View.VISIBLE);
		loadMessages();

	}

	/**
	 * Example: page 2 puts the footer into its loading state and the URL ends
	 * &page=1&page_size=10; page 1 leaves the footer alone and relies on showLoading.
	 */
	final void loadMessages() {
		// Page 1 uses the full-screen loading view. Later pages put the footer into its loading
		// state instead.
		if (page != 1) {
			footer.showLoading();
		}

		RequestTask task = new RequestTask(getActivity(), new MsgGameCallback(this),
				40, false,
				true,
				ApiUrls.msgListUrl() + SnsApp.getAccessTokenParam() + "&msg_type=5"
						+ "&gid=" + SnsApp.getCurrentGameId() + "&page=" + (page - 1)
						+ "&page_size=10");

		task.execute(new String[0]);

	}

	static void markHasMore(MsgGameFragment fragment) {
		fragment.hasMore = true;
	}

	/**
	 * Sets loadTask back to false, its default value.
	 */
	static void clearLoadTask(MsgGameFragment fragment) {
		fragment.loadTask = false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_retry:
			networkErrorView.setVisibility(View.GONE);
			showLoading();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.msg_fragment_list, container,
				false);

		listView = (ListView) rootView.findViewById(R.id.listview);
		// A transparent selector, so tapped rows show no highlight.
		listView.setSelector(R.color.transparent);
		footer = new LoadingView(getActivity());
		// The footer is added before the reload and scroll listeners that act on it, with no data
		// object and not selectable.
		listView.addFooterView(footer.rootView, null, false);
		footer.setReloadListener(new MsgGameRefreshClickListener(this));
		listView.setOnScrollListener(new MsgGameScrollListener(this));
		loadingView = rootView.findViewById(R.id.layout_loading);
		progressBar = rootView.findViewById(R.id.progressbar);
		progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
		noResultView = rootView.findViewById(R.id.layout_no_result);
		networkErrorView = rootView.findViewById(R.id.layout_network_error);
		noResultText = (TextView) rootView.findViewById(R.id.no_result);
		retryButton = (Button) rootView.findViewById(R.id.btn_retry);

		// Runs after progressBar, loadingView and footer are bound, since showLoading and
		// loadMessages use them.
		showLoading();

		retryButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
