/*
 * Lets the user pick where to share a game, from installed apps that accept plain-text
 * ACTION_SEND, in a fixed preferred order, plus an entry for sharing with friends inside the app.
 * onCreate builds the adapter before loadShareTargets fills it, then reads the game, score data
 * and share mode from the launch extras. shareWhat picks the caption and the editable message: 1
 * invites, 3 shares a score card by rank, and any other value shares a screenshot. Item clicks go
 * to ShareItemClickListener, and openFriendsActivity forwards the same share data to
 * FriendsActivity.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.GameShareAdapter;
import cn.egame.terminal.snsplatform.log.LengthLimitWatcher;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.model.DisplayItem;
import cn.egame.terminal.snsplatform.model.GameInfo;
import cn.egame.terminal.snsplatform.model.UserProfile;
import cn.egame.terminal.snsplatform.stats.LogParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SdkGameShareActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Filled only by loadShareTargets, after onCreate has handed it to GameShareAdapter.
	 */
	List			shareItems;
	private ListView		shareList;
	private ImageView		backButton;
	private GameShareAdapter	shareAdapter;
	
	private Handler			handler		= new Handler();
	private EditText		contentEdit;
	private TextView		titleView;
	private DisplayItem		friendItem;
	
	Intent				sendIntent	= new Intent(Intent.ACTION_SEND);
	/**
	 * Both type and shareWhat default to 1 and are replaced by the "type" and "shareWhat" extras;
	 * type only matters when shareWhat is neither 1 nor 3.
	 */
	private int			type		= 1;
	int					shareWhat	= 1;
	/** Share text cap in display units (TextLengthUtil: a Chinese character counts 2), i.e. 140 Chinese characters. */
	static final int	SHARE_TEXT_MAX_LENGTH = 280;
	
	/**
	 * Indexed by rankNum - 1, so rank 1 uses the first string and rank 5 the last; rankNum must
	 * stay within 1 to 5.
	 */
	private int[]		rankDescIds = {
									R.string.my_score_card_rank_dec_1,
									R.string.my_score_card_rank_dec_2,
									R.string.my_score_card_rank_dec_3,
									R.string.my_score_card_rank_dec_4,
									R.string.my_score_card_rank_dec_5 };
									
	/**
	 * Evaluated once, when the class is initialized, from the application's files directory.
	 */
	final static String	picPath		= SnsApp.getInstance().getFilesDir() + "/pic.jpg";	// 保存在内部存储的图片路径
	/**
	 * Set only when shareWhat is 3; otherwise it stays null and is forwarded as null to
	 * FriendsActivity.
	 */
	String				scorecardPath;
	/**
	 * Read only in score-card mode, where a missing extra means rank 5.
	 */
	int					rankNum;
	GameInfo	gameInfo;
	UserProfile			scoreBean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sdk_game_share);
		((TextView) findViewById(R.id.title)).setText("分享");
		backButton = (ImageView) findViewById(R.id.menu);
		shareList = (ListView) findViewById(R.id.sharelist);
		shareItems = new ArrayList();
		shareAdapter = new GameShareAdapter(shareItems, this);
		shareList.setAdapter(shareAdapter);
		contentEdit = (EditText) findViewById(R.id.m_recom_content);
		titleView = (TextView) findViewById(R.id.title);
		// This runs after shareAdapter exists because it ends by calling notifyDataSetChanged on
		// it, and it reads no extras, so it may come before them.
		loadShareTargets();
		Intent intent = getIntent();
		// Launch extras are required, since getInt is called on this bundle without a null check.
		Bundle bundle = intent.getExtras();
		this.scoreBean = (UserProfile) intent.getSerializableExtra("scoreBean");
		
		this.gameInfo = new GameInfo(bundle.getInt("gameId"), bundle.getString("gameName"), intent.getExtras()
				.getString("iconUrl"));
		gameInfo.setDownloadUrl(bundle.getString("download_url"));
		
		this.shareWhat = intent.getExtras().getInt("shareWhat", 1);
		this.type = intent.getExtras().getInt("type", 1);
		findViewById(R.id.recom_edit).setVisibility(View.GONE);
		TextView tvShare = (TextView) findViewById(R.id.tv_share);
		int resId;
		// Picks the caption: shareWhat 3 gives tv_share_scorecard, and shareWhat 2 with type 1
		// gives tv_share_screenshot_mycenter.
		if (1 == shareWhat) {
			resId = R.string.tv_share;
		} else if (3 == shareWhat) {
			scorecardPath = intent.getExtras().getString("scorecardshot");
			rankNum = intent.getExtras().getInt("rankNum", 5);
			resId = R.string.tv_share_scorecard;
		} else {
			if (type == 1) {
				resId = R.string.tv_share_screenshot_mycenter;
			} else {
				resId = R.string.tv_share_screenshot;
			}
		}
		// The chosen string is formatted with the game name as its argument.
		tvShare.setText(getString(resId, gameInfo.getName()));
		titleView.setText("分享");
		if (shareWhat == 1) {
			contentEdit.setText(buildInviteText(gameInfo));
		} else {
			if (shareWhat == 3) {
				// Passing 3 as type forces the rank-description branch, so rankNum 2 yields
				// rankDescIds[1] followed by the download URL.
				contentEdit.setText(buildScoreShareText(gameInfo, 3, rankNum));
			} else {
				contentEdit.setText(buildGameShareText(gameInfo));
			}
		}
		contentEdit.addTextChangedListener(new LengthLimitWatcher(this, SHARE_TEXT_MAX_LENGTH, contentEdit, R.string.toast_share_text_limited));
		backButton.setOnClickListener(this);
		shareList.setOnItemClickListener(new ShareItemClickListener(this));
		LogParams.logActionWithoutExts(61011);
	}
	
	// 邀请好友
	final String buildInviteText(GameInfo gageInfo) {
		// The name comes from the argument but the download URL from the field gameInfo; onCreate
		// passes that same object, so the two agree.
		return "喂，我在疯玩《" + gageInfo.getName() + "》很有意思啊！一起玩啊" + this.gameInfo.getDownloadUrl();
	}
	
	// 分享分数卡的文字，type 为 1 时使用游戏推荐文字，否则按排名选择描述
	final String buildScoreShareText(GameInfo gageInfo, int type, int rankNum) {
		// type 1 gives the fixed recommendation text, and any other type uses rankDescIds[rankNum
		// - 1], so rankNum 5 uses the fifth description; both end with the download URL.
		return type == 1 ? "最近在#蚂蚁屋#疯玩《" + gageInfo.getName() + "》，简直就是手机游戏中的战斗机啊！自带截屏，还有火爆排行~还说什么呢？直接下载吧 "
				+ this.gameInfo.getDownloadUrl() : getResources().getString(rankDescIds[rankNum - 1]) + this.gameInfo.getDownloadUrl();
	}
	
	// 分享内容
	final String buildGameShareText(GameInfo gageInfo) {
		String text;
		// The emptiness test looks at the field gameInfo: a null or empty name picks the generic
		// line, and otherwise the name is quoted in 《》.
		if (TextUtils.isEmpty(this.gameInfo.getName())) {
			text = "最近在#蚂蚁屋#疯玩 , " + "简直就是手机游戏中的战斗机啊！自带截屏，还有火爆排行~还说什么呢？直接下载吧 " + this.gameInfo.getDownloadUrl();
		} else {
			text = "《" + gageInfo.getName() + "》实在太好玩啦" + this.gameInfo.getDownloadUrl();
		}
		return text;
	}
	
	/**
	 * Queries activities for plain-text ACTION_SEND once, then walks the result five times so the
	 * five preferred packages come first in that order, each only if installed. A package offering
	 * several share activities gets one entry per activity. The friends entry follows, and a final
	 * pass adds every other result except the five preferred packages and the Bluetooth package.
	 */
	private void loadShareTargets() {
		// 获取可以接收分享intent的Activity列表
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");
		PackageManager manager = this.getPackageManager();
		List<ResolveInfo> appList = manager.queryIntentActivities(intent, 0);
		// 将列表按指定顺序排列，第1. 新浪微博 2. 腾讯微博 3. 人人 4. 微信 5. QQ空间
		for (Iterator iter = appList.iterator(); iter.hasNext();) {
			ResolveInfo element = (ResolveInfo) iter.next();
			if ("com.sina.weibo".equals(element.activityInfo.packageName + "")) {
				DisplayItem shareInfo = new DisplayItem();
				shareInfo.setTitle(element.loadLabel(manager).toString());
				shareInfo.setIcon(element.loadIcon(manager));
				shareInfo.setSubtitle(element.activityInfo.packageName + "");
				shareInfo.setDescription(element.activityInfo.name + "");
				shareItems.add(shareInfo);
			}
		}
		// 2. 腾讯微博
		for (Iterator iter = appList.iterator(); iter.hasNext();) {
			ResolveInfo element = (ResolveInfo) iter.next();
			if ("com.tencent.WBlog".equals(element.activityInfo.packageName + "")) {
				DisplayItem shareInfo = new DisplayItem();
				shareInfo.setTitle(element.loadLabel(manager).toString());
				shareInfo.setIcon(element.loadIcon(manager));
				shareInfo.setSubtitle(element.activityInfo.packageName + "");
				shareInfo.setDescription(element.activityInfo.name + "");
				shareItems.add(shareInfo);
			}
		}
		// 3. 人人
		for (Iterator iter = appList.iterator(); iter.hasNext();) {
			ResolveInfo element = (ResolveInfo) iter.next();
			if ("com.renren.mobile.android".equals(element.activityInfo.packageName + "")) {
				DisplayItem shareInfo = new DisplayItem();
				shareInfo.setTitle(element.loadLabel(manager).toString());
				shareInfo.setIcon(element.loadIcon(manager));
				shareInfo.setSubtitle(element.activityInfo.packageName + "");
				shareInfo.setDescription(element.activityInfo.name + "");
				shareItems.add(shareInfo);
			}
		}
		// 4. 微信
		for (Iterator iter = appList.iterator(); iter.hasNext();) {
			ResolveInfo element = (ResolveInfo) iter.next();
			if ("com.tencent.mm".equals(element.activityInfo.packageName + "")) {
				DisplayItem shareInfo = new DisplayItem();
				shareInfo.setTitle(element.loadLabel(manager).toString());
				shareInfo.setIcon(element.loadIcon(manager));
				shareInfo.setSubtitle(element.activityInfo.packageName + "");
				shareInfo.setDescription(element.activityInfo.name + "");
				shareItems.add(shareInfo);
			}
		}
		// 5.qq空间
		for (Iterator iter = appList.iterator(); iter.hasNext();) {
			ResolveInfo element = (ResolveInfo) iter.next();
			if ("com.qzone".equals(element.activityInfo.packageName + "")) {
				DisplayItem shareInfo = new DisplayItem();
				shareInfo.setTitle(element.loadLabel(manager).toString());
				shareInfo.setIcon(element.loadIcon(manager));
				shareInfo.setSubtitle(element.activityInfo.packageName + "");
				shareInfo.setDescription(element.activityInfo.name + "");
				shareItems.add(shareInfo);
			}
		}
		// 增加一个好友分享
		friendItem = new DisplayItem();
		// The friends entry gets only a title and an icon, with no package subtitle or activity
		// description.
		friendItem.setTitle("分享到好友");
		friendItem.setIcon(getResources().getDrawable(R.drawable.egame_icon_share_friend));
		shareItems.add(friendItem);
		// 其他
		for (int i = 0; i < appList.size(); i++) {
			DisplayItem shareInfo = new DisplayItem();
			shareInfo.setTitle(appList.get(i).loadLabel(manager).toString());
			shareInfo.setIcon(appList.get(i).loadIcon(manager));
			shareInfo.setSubtitle(appList.get(i).activityInfo.packageName + "");
			Logger.logDebug("share", appList.get(i).loadLabel(manager).toString() + "--" + appList.get(i).activityInfo.packageName + "--"
					+ appList.get(i).activityInfo.name);
			// The skip list must name the five preferred packages, or they would appear twice; the
			// Bluetooth package is dropped entirely.
			if ("com.android.bluetooth".equals(shareInfo.getSubtitle()) || "com.renren.mobile.android".equals(shareInfo.getSubtitle())
					|| "com.sina.weibo".equals(shareInfo.getSubtitle()) || "com.tencent.WBlog".equals(shareInfo.getSubtitle())
					|| "com.tencent.mm".equals(shareInfo.getSubtitle()) || "com.qzone".equals(shareInfo.getSubtitle())) {
				continue;
			}
			shareInfo.setDescription(appList.get(i).activityInfo.name + "");
			shareItems.add(shareInfo);
		}
		// A single notification after the whole list is built refreshes the adapter.
		shareAdapter.notifyDataSetChanged();
	}
	
	// 打开好友列表进行分享
	static void openFriendsActivity(SdkGameShareActivity activity) {
		// Forwards the share mode, game, score bean and score-card path; the path is null unless
		// shareWhat was 3.
		Intent intent = new Intent(activity, FriendsActivity.class);
		intent.putExtra("shareWhat", activity.shareWhat);
		intent.putExtra("gameInfo", activity.gameInfo);
		intent.putExtra("scoreCardBean", activity.scoreBean);
		intent.putExtra("scorecard_path", activity.scorecardPath);
		activity.startActivity(intent);
	}
	
	@Override
	public void onClick(View view) {
		// Only the back button is handled, and any other view is ignored.
		if (view == backButton) {
			finish();
		}
	}
}
