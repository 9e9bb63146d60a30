/*
 * Shows people the user may know, gated by a contact-upload step. The view starts with the intro
 * layout shown and the friends list hidden, and onCreateView sends a contact status query whose
 * result goes to FriendYouMayKnowResultCallback. The start button opens
 * SDKGameContactBookUploadActivity for a result. A RESULT_OK reply swaps the intro for the list
 * and calls loadRecommendations, which fetches the page held in page, 20 per page, through
 * FriendRecommendCallback. loadMore, retry and onActivityResult all fetch through
 * loadRecommendations.
 */
package cn.egame.terminal.snsplatform.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.activitys.SDKGameContactBookUploadActivity;
import cn.egame.terminal.snsplatform.adapters.FriendListAdapter;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.widgets.LoadingView;

public class FriendYouMayKnowFragment extends Fragment implements View.OnClickListener {
	/**
	 * One-based; loadRecommendations sends page - 1, so page 2 asks the server for page 1.
	 */
	int page = 1;
	boolean loading = false;
	boolean hasMore = false;

	FriendListAdapter adapter;

	ListView listView;
	TextView friendsNumText;
	Activity activity;
	private LayoutInflater inflater;
	LoadingView footer;
	private Button startButton;
	LinearLayout mayKnowLayout;
	LinearLayout friendsLayout;
	View progressBar;
	View networkErrorView;
	TextView loadingText;
	private RequestTask loadTask;

	View rootView;

	/**
	 * Logs page 50014 on every call, later pages included, before anything else. Without an access
	 * token it only hides the spinner and loading text. Page 1 restarts the animation, stopping it
	 * first since start() does nothing while the drawable is running. Example: page 1 yields
	 * &page=0&page_size=20.
	 */
	final void loadRecommendations() {
		LogParams.logPage(50014);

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

			StringBuilder possilbeUserUrl = new StringBuilder();
			possilbeUserUrl.append(ApiUrls.possibleUserUrl()).append(SnsApp.getAccessTokenParam()).append("&page=" + (page - 1) + "&page_size=20");

			// The result arrives through FriendRecommendCallback, which is given this fragment;
			// loadTask keeps only the most recent task.
			loadTask = new RequestTask(activity, new FriendRecommendCallback(this), 38, false, true, possilbeUserUrl.toString());
			loadTask.execute(new String[0]);

		}
	}

	// Puts the footer into its loading state and requests the current page.
	static void loadMore(FriendYouMayKnowFragment fragment) {
		fragment.footer.setVisibility(View.VISIBLE);
		if (fragment.page == 1) {
			fragment.listView.setVisibility(View.GONE);
		}
		fragment.loadRecommendations();
	}

	static void markLoading(FriendYouMayKnowFragment fragment) {
		fragment.loading = true;
	}

	/**
	 * Resets hasMore to its initial false.
	 */
	static void clearHasMore(FriendYouMayKnowFragment fragment) {
		fragment.hasMore = false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 matches the startActivityForResult call in onClick. On success the intro
		// layout is swapped for the list and recommendations load.
		switch (requestCode) {
		case 0:
			if (Activity.RESULT_OK == resultCode) {
				mayKnowLayout.setVisibility(View.GONE);
				friendsLayout.setVisibility(View.VISIBLE);
				loadRecommendations();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_startuse:
			Intent i = new Intent(activity, SDKGameContactBookUploadActivity.class);
			// Passes fromFriend=true as an extra; request code 0 is what onActivityResult checks
			// for.
			i.putExtra("fromFriend", true);
			startActivityForResult(i, 0);
			break;
		case R.id.btn_retry:
			networkErrorView.setVisibility(View.GONE);
			// Unlike the first-page path in loadMore, which hides the list, retry shows the list
			// again before reloading.
			listView.setVisibility(View.VISIBLE);
			loadRecommendations();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = getLayoutInflater(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Reuses the myfriend layout; friendsLayout is hidden here and shown again by
		// onActivityResult on RESULT_OK.
		rootView = inflater.inflate(R.layout.myfriend, container, false);
		mayKnowLayout = (LinearLayout) rootView.findViewById(R.id.ll_mayknow);
		friendsLayout = (LinearLayout) rootView.findViewById(R.id.ll_friendslist);
		friendsLayout.setVisibility(View.GONE);
		startButton = (Button) rootView.findViewById(R.id.btn_startuse);
		networkErrorView = rootView.findViewById(R.id.layout_network_error);
		loadingText = (TextView) rootView.findViewById(R.id.tv_loading);
		loadingText.setText(getResources().getString(R.string.egame_request_data));
		friendsNumText = (TextView) rootView.findViewById(R.id.friends_num);
		progressBar = rootView.findViewById(R.id.progressbar);
		progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
		listView = (ListView) rootView.findViewById(R.id.listview);
		footer = new LoadingView(activity);
		listView.addFooterView(footer.rootView, null, false);
		// onClick handles btn_retry by hiding the error view and requesting recommendations again.
		rootView.findViewById(R.id.btn_retry).setOnClickListener(this);
		startButton.setOnClickListener(this);
		listView.setOnScrollListener(new FriendYouMayKnowScrollListener(this));

		// This first request is the contact status query, not the recommendations request, which
		// is sent only through loadRecommendations.
		loadTask = new RequestTask(activity, new FriendYouMayKnowResultCallback(this), 39, false, true,
				ApiUrls.contactStatusQueryUrl() + SnsApp.getAccessTokenParam());
		loadTask.execute(new String[0]);
		return rootView;
	}

}
