/*
 * Hosts four ranking pages (today, overall, friends today, friends overall) in a swipeable pager
 * with a page indicator. The page opened first comes from the "index_sec" intent extra. A "gid"
 * extra turns the menu button into a back button; without it, an unread-message flag is shown and
 * registered with SnsApp. A rank-change broadcast receiver lives from onCreate to onDestroy, and
 * refresh reloads every page.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.MyReplyPagerAdapter;
import cn.egame.terminal.snsplatform.fragments.SdkGameRankAllFragment;
import cn.egame.terminal.snsplatform.fragments.SdkGameRankFriendAllFragment;
import cn.egame.terminal.snsplatform.fragments.SdkGameRankFriendTodayFragment;
import cn.egame.terminal.snsplatform.fragments.SdkGameRankTodayFragment;
import cn.egame.terminal.snsplatform.stats.LogParams;
import cn.egame.terminal.snsplatform.viewpager.indicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏排行榜主界面，切换到全民榜或好友榜
 * 
 * 
 */
public class SdkGameRankActivity extends FragmentActivity implements View.OnClickListener,Refreshable {
	
	/*
     * 当天的榜页面
     */
    SdkGameRankTodayFragment todayFragment;
    /*
     * 总榜页面
     */
    SdkGameRankAllFragment allFragment;
    /*
     *  当天的好友榜页面
     */
    SdkGameRankFriendTodayFragment friendTodayFragment;
    /*
     * 总的好友榜页面
     */
    SdkGameRankFriendAllFragment friendAllFragment;
	private ViewPager viewPager;
	private PageIndicator pageIndicator;
	private MyReplyPagerAdapter pagerAdapter;
	private View newMsgFlag;
	/**
	 * Order here is page order: 0 today, 1 overall, 2 friends today, 3 friends overall.
	 */
	private List fragments = new ArrayList();
	/**
	 * Stays -1 when no "gid" extra was passed, which makes the menu button open the menu instead
	 * of going back.
	 */
	private int gameId = -1;

	private BroadcastReceiver rankChangeReceiver = new RankChangeReceiver(this); // 将broadcast用于榜单切换

	/**
	 * Only valid after onCreate, since the four fragments are null until then.
	 */
	@Override
	public final void refresh() {
		todayFragment.reload();
		allFragment.reload();
		friendTodayFragment.reload();
		friendAllFragment.reload();
	}

	public final int getGameId() {
		return gameId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu:
			// The tag is set only when a game id was passed, so a null tag means broadcast the
			// menu action; otherwise the button closes this screen.
			if (v.getTag() == null) {
				Intent menuIntent = new Intent("cn.egame.terminal.snsplatform.config.ACTION_MENU");
				sendBroadcast(menuIntent);
			} else {
				finish();
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sdk_game_rank);
		
		

		
		todayFragment = new SdkGameRankTodayFragment();
		allFragment = new SdkGameRankAllFragment();
		friendTodayFragment = new SdkGameRankFriendTodayFragment();
		friendAllFragment = new SdkGameRankFriendAllFragment();
		fragments.add(todayFragment);
		fragments.add(allFragment);
		fragments.add(friendTodayFragment);
		fragments.add(friendAllFragment);
		
		findViewById(R.id.sdk_game_rank_choose).setOnClickListener(this);

		Button menu = (Button) findViewById(R.id.menu);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		// A limit of 4 keeps all pages alive when off screen, so switching does not rebuild them.
		viewPager.setOffscreenPageLimit(4);
		pageIndicator = (PageIndicator) findViewById(R.id.gallery);
		pagerAdapter = new MyReplyPagerAdapter(getSupportFragmentManager(), getResources().getStringArray(R.array.rank), this.fragments);
		 viewPager.setAdapter(pagerAdapter);
		 pageIndicator.setViewPager(viewPager);
		
		// For example "index_sec" of 2 opens the friends-today page; a missing extra gives 0, the
		// today page.
		int index = getIntent().getIntExtra("index_sec", 0);

		viewPager.setCurrentItem(index);

		// For example gid 5 tags the button with 5 and shows the back icon; newMsgFlag is then
		// never looked up.
		gameId = getIntent().getIntExtra("gid", -1);
		if (gameId != -1) {
			menu.setTag(gameId);
			menu.setBackgroundResource(R.drawable.egame_btn_back_selector);
		} else {
			newMsgFlag = findViewById(R.id.new_msg_flag);
			SnsApp.addVisibleView(newMsgFlag);
			// The flag is visible only while the unread count is above zero.
			if (SnsApp.getUnreadCount() > 0) {
				newMsgFlag.setVisibility(View.VISIBLE);
			} else {
				newMsgFlag.setVisibility(View.GONE);
			}
		}
		menu.setOnClickListener(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.egame.terminal.snsplatform.config.ACTION_CHANGE_RANK");
		// Registered here and unregistered in onDestroy so the receiver's lifetime matches the
		// activity's.
		registerReceiver(rankChangeReceiver, filter);

		LogParams.logPage(50001);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(rankChangeReceiver);
		SnsApp.removeVisibleView(newMsgFlag);
	}

}
