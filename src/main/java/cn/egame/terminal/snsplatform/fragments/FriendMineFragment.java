/*
 * Shows the signed-in user's friend list, or another user's list when uid is set, and fetches it
 * one page at a time. onCreateView binds the views, registers messageHandler with HandlerManager
 * and calls loadFriends. loadFriends builds the list URL and runs a RequestTask whose result goes
 * to FriendMineResultCallback. loadMore and the retry button both go back through loadFriends, so
 * the value of page decides which slice is fetched. The handler registered in onCreateView is
 * removed in onDestroy.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.FriendListAdapter;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.LoadingView;

public class FriendMineFragment extends Fragment implements View.OnClickListener {
	TextView friendsNumText;
	LoadingView footer;
	ListView listView;
	Activity activity;
	private LayoutInflater inflater;
	View progressBar;
	View networkErrorView;
	TextView loadingText;

	private Handler messageHandler = new FriendMineHandler(this);
	FriendListAdapter adapter;
	/**
	 * One-based page number; the request sends page - 1, so page 1 asks the server for page 0.
	 */
	int page = 1;
	boolean loading = false;
	boolean firstLoad = false;

	View rootView;

	private RequestTask loadTask;

	/**
	 * -1 selects the own-list request in loadFriends; any other value is sent as the uid parameter
	 * with a different log page code.
	 */
	private int uid = -1;

	/**
	 * With no access token the spinner and loading text are hidden and no request is sent.
	 * Otherwise the first page restarts the full-screen animation, stopping it first because
	 * start() has no effect on an AnimationDrawable that is already running. Example: page 3 with
	 * uid -1 appends &page=2&page_size=20&log_page_code=50013.
	 */
	final void loadFriends() {
		AnimationDrawable anim = (AnimationDrawable) progressBar.getBackground();
		if (SnsApp.getAccessToken() == null) {
			progressBar.setVisibility(View.GONE);
			loadingText.setVisibility(View.GONE);
		} else {
			if (page == 1) {
				if (anim.isRunning()) {
					anim.stop();
				}
				anim.start();
				progressBar.setVisibility(View.VISIBLE);
				loadingText.setVisibility(View.VISIBLE);
			}

			StringBuilder loadFriendsUrl = new StringBuilder();
			loadFriendsUrl.append(ApiUrls.friendListUrl()).append(SnsApp.getAccessTokenParam());
			loadFriendsUrl.append("&page=" + (page - 1) + "&page_size=20");
			if (uid == -1) {
				loadFriendsUrl.append("&log_page_code=" + 50013);
			} else {
				loadFriendsUrl.append("&uid=" + uid + "&log_page_code=50018");
			}

			// The task is kept in loadTask and its result comes back through
			// FriendMineResultCallback rather than as a return value.
			loadTask = new RequestTask(activity, new FriendMineResultCallback(this), 4,
					false, true, loadFriendsUrl.toString());
			loadTask.execute(new String[0]);

		}
	}

	// Puts the footer into its loading state and requests the current page.
	static void loadMore(FriendMineFragment fragment) {
		fragment.footer.setVisibility(View.VISIBLE);
		if (fragment.page == 1) {
			fragment.listView.setVisibility(View.GONE);
		}
		fragment.loadFriends();
	}

	/**
	 * Static setter for loading, the only write to that field in this class besides its initial
	 * false.
	 */
	static void markLoading(FriendMineFragment fragment) {
		fragment.loading = true;
	}

	@Override
	public void onClick(View v) {
		// Retry only hides the error view and reloads the current page; the list's visibility is
		// left as it was.
		if (v.getId() == R.id.btn_retry) {
			networkErrorView.setVisibility(View.GONE);
			loadFriends();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity is captured here because onCreateView passes it to LoadingView and loadFriends
		// passes it to RequestTask, and onCreate runs before onCreateView.
		inflater = getLayoutInflater(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.myfriend, container, false);

		// Registered under key 2 each time the view is built and unregistered in onDestroy, so the
		// handler stays registered until the fragment itself is destroyed.
		HandlerManager.register(2, messageHandler);

		adapter = null;

		networkErrorView = rootView.findViewById(R.id.layout_network_error);
		loadingText = (TextView) rootView.findViewById(R.id.tv_loading);
		friendsNumText = (TextView) rootView.findViewById(R.id.friends_num);
		progressBar = rootView.findViewById(R.id.progressbar);
		progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
		listView = (ListView) rootView.findViewById(R.id.listview);
		footer = new LoadingView(activity);
		// The footer is added with no data object and as not selectable, so taps on it are not
		// reported as list item clicks.
		listView.addFooterView(footer.rootView, null, false);
		rootView.findViewById(R.id.btn_retry).setOnClickListener(this);
		footer.setReloadListener(new FriendMineClickListener(this));
		listView.setOnScrollListener(new FriendMineScrollListener(this));

		// Called only after every view above is bound, since loadFriends dereferences progressBar
		// and loadingText.
		loadFriends();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		HandlerManager.unregister(2, messageHandler);
	}

}
