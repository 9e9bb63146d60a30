package cn.egame.terminal.snsplatform.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.adapters.MessageCenterAdapter;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.fragments.MsgFriendFragment;
import cn.egame.terminal.snsplatform.fragments.MsgGameFragment;
import cn.egame.terminal.snsplatform.fragments.MsgSystemFragment;
import cn.egame.terminal.snsplatform.task.RequestTask;
import cn.egame.terminal.snsplatform.viewpager.indicator.PageIndicator;

/**
 * 消息中心: friend, game and system messages as the tabs of one pager. Started by the shell's
 * messages entry and the home page's message button.
 */
public class MessageCenterActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Tab order; titles come from R.array.message_center by the same index.
	 */
	private Fragment[] fragments = { new MsgFriendFragment(), new MsgGameFragment(), new MsgSystemFragment() };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center);
		findViewById(R.id.back).setOnClickListener(this);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setOffscreenPageLimit(fragments.length);
		pager.setAdapter(new MessageCenterAdapter(getSupportFragmentManager(),
				getResources().getStringArray(R.array.message_center), fragments));
		((PageIndicator) findViewById(R.id.page_title)).setViewPager(pager);
	}

	/**
	 * Asks for the user's own info each time the centre shows, so the unread count (set by
	 * UserDetail) and every badge follow what has been read meanwhile.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		new RequestTask(this, null, 27, false, true, ApiUrls.userInfoUrl() + SnsApp.getAccessTokenParam())
				.execute(new String[0]);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
