/*
 * Hosts two friend lists, FriendMineFragment and FriendYouMayKnowFragment, as swipeable pages in a
 * ViewPager with a tab indicator. onCreate creates each fragment class by reflection into a
 * fragments array that runs parallel to the fragmentClasses array. It loads the tab titles from
 * R.array.friend and gives both arrays to a MessageCenterAdapter. Unlike the other screens here it
 * extends FragmentActivity, and its menu button uses a BackClickListener.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.adapters.MessageCenterAdapter;
import cn.egame.terminal.snsplatform.fragments.FriendMineFragment;
import cn.egame.terminal.snsplatform.fragments.FriendYouMayKnowFragment;
import cn.egame.terminal.snsplatform.viewpager.indicator.PageIndicator;

public class SDKGameGoodFriendActivity extends FragmentActivity {

	/**
	 * The array order sets the page order, and it has to line up with the order of the
	 * R.array.friend titles.
	 */
	private static Class[] fragmentClasses = { FriendMineFragment.class, FriendYouMayKnowFragment.class };
	private String[] titles;
	private Fragment[] fragments = new Fragment[fragmentClasses.length];
	private MessageCenterAdapter adapter = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_friend);
		titles = getResources().getStringArray(R.array.friend);
		
		for (int i = 0; i < fragmentClasses.length; i++) {
			try{
				// newInstance needs a public no-argument constructor. If either exception is
				// thrown it is swallowed, and that fragments slot stays null.
				fragments[i] = (Fragment) fragmentClasses[i].newInstance();
			}catch(IllegalAccessException e){
				
			}
			catch(InstantiationException e){
				
			}
		}
		
		((TextView) findViewById(R.id.title)).setText("好友");
		findViewById(R.id.menu).setOnClickListener(new BackClickListener(this));

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// A limit of 3 is more than the two pages, so both fragments stay attached while the user
		// swipes.
		pager.setOffscreenPageLimit(3);
		PageIndicator indicator = (PageIndicator) findViewById(R.id.page_title);
		adapter = new MessageCenterAdapter(getSupportFragmentManager(), titles,
				fragments);
		pager.setAdapter(adapter);
		// The indicator is bound after the adapter is set, so it can read the page count and
		// titles.
		indicator.setViewPager(pager);
		pager.setCurrentItem(0);
	}
	
}
