/*
 * Shows a paged list of a user's friends. When the list is the signed-in user's own, it also lets
 * them tick friends and share a game, a picture or a score card with them. onCreate reads the
 * intent extras, builds the views and requests the first page. loadFriends builds the list URL
 * from the page counter and runs a RequestTask that reports to FriendsLoadCallback. Scroll and
 * footer listeners call reload and setLoadMore for further pages. A handler is registered with
 * HandlerManager under key 2 in onCreate and removed in onDestroy, which also cancels the pending
 * request.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.FriendListAdapter;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.log.BitmapUtil;
import cn.egame.terminal.snsplatform.log.SnsUtils;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.model.UserProfile;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.snsplatform.task.FormUploadTask;
import cn.egame.terminal.widgets.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FriendsActivity extends BaseActivity implements View.OnClickListener {
	FriendListAdapter adapter;
	ListView listView;
	View progressBar;
	TextView loadingText;
	TextView noResult;
	private TextView selectAllText;
	/**
	 * One-based here but sent to the server as page - 1, so page 1 asks for server page 0; only
	 * page 1 shows the full-screen loading animation.
	 */
	int page = 1;
	View layoutNetworkError;
	boolean loadMore = false;
	boolean loading = false;
	boolean initialized = false;

	private GameInfo gameInfo;
	private UserProfile scoreCardBean;

	LoadingView loadMoreFooter;

	/**
	 * The same instance must be passed to register and unregister, so it is created once per
	 * activity.
	 */
	private Handler handler = new FriendsHandler(this);

	private RequestTask requestTask;

	/**
	 * Picks the share endpoint in onClick: 1 game, 2 picture, 3 rank with score card; any other
	 * value leaves the url null.
	 */
	private int shareType = 1;

	LinearLayout shareEditLayout;
	private LinearLayout selectAllLayout;
	private LinearLayout shareLayout;

	private int userId;

	private int gameId;

	private String scorecardPath;

	private Bitmap scorecardBitmap;

	private String region;

	private String clientId = "YOUR_CLIENT_ID";
	private String sourceId = "17";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends);
		HandlerManager.register(2, handler);

		TextView title = (TextView) findViewById(R.id.title);

		 shareEditLayout = (LinearLayout) findViewById(R.id.ll_share_edit);
		 
		 selectAllLayout = (LinearLayout) findViewById(R.id.layout_selectAll);
		 selectAllLayout.setOnClickListener(this);
		 shareLayout = (LinearLayout) findViewById(R.id.layout_share);
		 
		 selectAllText = (TextView) findViewById(R.id.tv_select_all);
		 shareLayout.setOnClickListener(this);
		Intent i = getIntent();
		if (i != null) {
			// -1 marks a missing extra, which resolveUserId then treats as the signed-in user.
			userId = i.getIntExtra("userid", -1);
			gameInfo = (GameInfo) i.getSerializableExtra("gameInfo");
			scoreCardBean = (UserProfile) i.getSerializableExtra("scoreCardBean");
			shareType = i.getIntExtra("shareWhat", 1);
			scorecardPath = i.getStringExtra("scorecard_path");
			// Decoded once up front; only share type 3 uses the bitmap.
			scorecardBitmap = BitmapFactory.decodeFile(scorecardPath);
			if(gameInfo != null){
				gameId = gameInfo.getGameId();
			}
			// Runs after the gameInfo check, so the score card's game id wins when both extras are
			// present.
			if(scoreCardBean != null){
				gameId = scoreCardBean.getGameId();
				region = scoreCardBean.getRegion();
			}
			// Own list keeps the select and share controls; another user's list hides them and
			// puts the nickname in the title.
			if (resolveUserId()) {
				title.setText("我的好友");
			} else {
				shareEditLayout.setVisibility(View.GONE);
				title.setText(getString(R.string.title_friends,
						i.getStringExtra("nickname")));
			}
		}
		layoutNetworkError = findViewById(R.id.layout_network_error);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		progressBar = findViewById(R.id.progressbar);
		progressBar.setBackgroundResource(R.drawable.loading_gif_animation);
		noResult = (TextView) findViewById(R.id.no_result);
		listView = (ListView) findViewById(R.id.listview);
		loadMoreFooter = new LoadingView(this);
		listView.addFooterView(loadMoreFooter.rootView, null, false);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_retry).setOnClickListener(this);
		loadMoreFooter.setReloadListener(new FriendsClickListener(this));
		listView.setOnScrollListener(new FriendsScrollListener(this));
		loadFriends();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SnsUtils.cancelTasks(requestTask);
		HandlerManager.unregister(2, handler);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			finish();
			break;
		case R.id.layout_selectAll:
			/**
			 * 全选
			 */
			
			if(selectAllState == 0){
				selectAllText.setText("取消");
				adapter.allChecked = true;
				adapter.notifyDataSetChanged();
				selectAllState = 1;
				
			}else if(selectAllState == 1){
				selectAllText.setText("全选");
				adapter.allChecked = false;
				adapter.selectedIds.clear();
				adapter.notifyDataSetChanged();
				selectAllState = 0;
			}
			
			break;
		case R.id.layout_share:
			/**
			 * 分享
			 */
			
			ArrayList<Integer> selectedIds = adapter.selectedIds;
			// Ids are joined with commas, e.g. [5, 9, 12] gives "5,9,12": the loop appends all but
			// the last with a trailing comma, then the last alone. The empty check keeps get(size
			// - 1) from failing.
			if(selectedIds.size() == 0) break;
			StringBuilder friendIdsSb = new StringBuilder();
			for(int j=0;j<selectedIds.size() - 1; j++){
				friendIdsSb.append(selectedIds.get(j)).append(",");
			}
			friendIdsSb.append(selectedIds.get(selectedIds.size() - 1));
			String friendIdsStr = friendIdsSb.toString();
			String url = null;
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			NameValuePair tokenName = new BasicNameValuePair("access_token", SnsApp.getAccessToken());
			NameValuePair friendID = new BasicNameValuePair("friendid", friendIdsStr);
			NameValuePair gameID = new BasicNameValuePair("gid", String.valueOf(gameId));
			HashMap<String, Object> files = null;
			// Type 2 sends the game's avatar url as picurl; type 3 sends region as content and
			// uploads the score card bytes keyed by screenShotPath.
			if(shareType == 2){
				url = ApiUrls.sharePicUrl();
				parameters.add(new BasicNameValuePair("picurl", gameInfo.getAvatarUrl()));
				parameters.add(new BasicNameValuePair("file_type", "203"));
			}else if(shareType == 1){
				url = ApiUrls.shareGameUrl();
			}else if(3 == shareType){
				url = ApiUrls.shareRankUrl();
				parameters.add(new BasicNameValuePair("content", region));
				parameters.add(new BasicNameValuePair("file_type", "203"));
				files = new HashMap<String, Object>();
				files.put(SDKGameScoreCard.screenShotPath, BitmapUtil.toBytes(scorecardBitmap));
			}
			// Token, friend ids and game id are appended after the type-specific fields, so every
			// share type sends them.
			parameters.add(tokenName);
			parameters.add(friendID);
			parameters.add(gameID);
			new FormUploadTask(this, new FriendsShareCallback(this), parameters, files, url).execute();
			break;
		case R.id.btn_retry:
			layoutNetworkError.setVisibility(View.GONE);
			loadFriends();
			break;
		default:
			break;
		}
	}

	final void loadFriends() {
		if (page == 1) {
			AnimationDrawable d = (AnimationDrawable) progressBar
					.getBackground();
			// Stopping first makes start replay the animation from its first frame.
			if (d.isRunning())
				d.stop();
			d.start();
			progressBar.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.VISIBLE);
		}
		FriendsLoadCallback callback = new FriendsLoadCallback(this);
		String url = ApiUrls.friendListUrl();
		// For page 3 this appends "&page=2&page_size=20".
		url += "access_token=" + SnsApp.getAccessToken() + "&page=" + (page - 1)
				+ "&page_size=20";
		// -1 adds page code 50013; any other id adds uid and page code 50018.
		if (userId == -1)
			url += "&log_page_code=" + 50013;
		else
			url += "&uid=" + userId + "&log_page_code=50018";
		// Kept in a field so onDestroy can cancel it; each call replaces the previous reference.
		requestTask = new RequestTask(this, callback, 4, false, true, url);
		requestTask.execute();
	}

	final boolean resolveUserId() {
		// Both a missing id and the signed-in user's own id resolve to the signed-in uid and count
		// as own list.
		if (userId == -1 || userId == SnsApp.getUid()) {
			userId = SnsApp.getUid();
			return true;
		}
		return false;
	}

	// Resets the footer and requests the current page again
	static void reload(FriendsActivity activity) {
		activity.loadMoreFooter.setVisibility(View.VISIBLE);
		// On the first page the list is hidden while it reloads; later pages keep the rows already
		// shown.
		if (activity.page == 1) {
			activity.listView.setVisibility(View.GONE);
		}
		activity.loadFriends();
	}

	static void setLoadMore(FriendsActivity activity) {
		// Only sets the flag; nothing here clears it.
		activity.loadMore = true;
	}
	
	/**
	 * Starting at 0 makes the first tap select all.
	 */
	private int selectAllState = 0; //0 表示全选 1表示取消

}
