/*
 * Turns broadcast intents into navigation inside the CommunityActivityGroup given at construction.
 * A non-null intent first has its "activity" extra copied into the group. Its action is then
 * matched against fixed strings, and only the first match runs. Tab actions select a tab and run
 * the group's click handling for it, and the login action swaps the login widgets for the name
 * area and loads user info. Other actions toggle the menu, refresh info or finish the group, and a
 * null intent or an unmatched action does nothing more.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;

final class CommunityActionReceiver extends BroadcastReceiver {
	final CommunityActivityGroup	activityGroup;
	
	CommunityActionReceiver(CommunityActivityGroup activitiesgroup) {
		super();
		activityGroup = activitiesgroup;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String s = intent.getAction();
			// This runs before any action check, so even an unknown action overwrites
			// fromActivity, with null when the extra is absent.
			activityGroup.fromActivity = intent.getStringExtra("activity");
			if ("cn.egame.terminal.snsplatform.config.ACTION_MENU".equals(s)) {
				activityGroup.toggleMenu();
				return;
			}
			if ("cn.egame.terminal.snsplatform.config.ACTION_RANK_MORE".equals(s)) {
				// Each tab action passes the tab view itself to onClick, so the group handles it
				// as though that tab had been tapped.
				activityGroup.selectTab(activityGroup.rankTab);
				activityGroup.onClick(activityGroup.rankTab);
				return;
			}
			if ("cn.egame.terminal.snsplatform.config.ACTION_GAME_HOME".equals(s)) {
				activityGroup.selectTab(activityGroup.gameHomeTab);
				activityGroup.onClick(activityGroup.gameHomeTab);
				return;
			}
			if ("cn.egame.terminal.snsplatform.config.ACTION_DYNAMIC".equals(s)) {
				activityGroup.selectTab(activityGroup.dynamicTab);
				activityGroup.onClick(activityGroup.dynamicTab);
				return;
			}
			if ("cn.egame.terminal.snsplatform.config.ACTION_WHOISPLAY_MORE".equals(s)) {
				activityGroup.selectTab(activityGroup.whoIsPlayingTab);
				activityGroup.onClick(activityGroup.whoIsPlayingTab);
				return;
			}
			if ("cn.egame.terminal.snsplatform.config.ACTION_ME_HOME".equals(s)) {
				activityGroup.selectTab(activityGroup.meHomeTab);
				activityGroup.onClick(activityGroup.meHomeTab);
				return;
			}
			if ("cn.egame.terminal.snsplatform.config.ACTION_LOGIN".equals(s)) {
				activityGroup.setupTab.setVisibility(View.VISIBLE);
				activityGroup.loginView.setVisibility(View.GONE);
				activityGroup.findViewById(R.id.layout_name).setVisibility(View.VISIBLE);
				activityGroup.loginHintView.setVisibility(View.GONE);
				// TextUtils.isEmpty treats null and "" alike, and either starts a fresh user-info
				// task, while a stored name only triggers refreshUserInfo.
				if (TextUtils.isEmpty(SnsApp.getUserName())) {
					activityGroup.createUserInfoTask().execute(new String[0]);
					return;
				} else {
					activityGroup.refreshUserInfo();
					return;
				}
			}
			if ("cn.egame.terminal.snsplatform.config.ACTION_CHANGE_INFO".equals(s)) {
				activityGroup.refreshUserInfo();
				return;
			}
			if ("cn.egame.terminal.snsplatform.config.ACTION_SETUP".equals(s)) {
				activityGroup.selectTab(activityGroup.setupTab);
				activityGroup.onClick(activityGroup.setupTab);
				return;
			}
			if ("cn.egame.terminal.snsplatform.config.ACTION_EXIT_SDK".equals(s)) {
				activityGroup.finish();
				return;
			}
			if ("cn.egame.terminal.snsplatform.config.ACTION_ABOUT".equals(s)) {
				activityGroup.selectTab(activityGroup.aboutTab);
				activityGroup.onClick(activityGroup.aboutTab);
			}
		}
	}
}
