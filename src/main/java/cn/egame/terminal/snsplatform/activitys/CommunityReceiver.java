/*
 * Translates app broadcast actions into navigation on CommunityActivityGroup. Tab actions select a
 * tab and run the group's click handling for it. The login action resets the header views and then
 * either fetches user info or loads game data. The exit action finishes the group.
 */
package cn.egame.terminal.snsplatform.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.egame.terminal.snsplatform.R;
import cn.egame.terminal.snsplatform.SnsApp;

final class CommunityReceiver extends BroadcastReceiver {
    final CommunityActivityGroup group;

    CommunityReceiver(CommunityActivityGroup group) {
        this.group = group;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored before any group field is touched.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // exitAction is overwritten on every non-null intent, even for unknown actions. An intent
        // without the "activity" extra sets it to null.
        group.exitAction = intent.getStringExtra("activity");
        if ("cn.egame.terminal.snsplatform.config.ACTION_GAME_HOME".equals(action)) {
            // Each tab action calls setSelectedTab and then onClick with the same view, so the tab
            // marker and the shown content change together.
            group.setSelectedTab(group.homepageView);
            group.onClick(group.homepageView);
        } else if ("cn.egame.terminal.snsplatform.config.ACTION_ME_HOME".equals(action)) {
            group.setSelectedTab(group.userMsgView);
            group.onClick(group.userMsgView);
        } else if ("cn.egame.terminal.snsplatform.config.ACTION_MENU".equals(action)) {
            group.toggleMenu();
        } else if ("cn.egame.terminal.snsplatform.config.ACTION_DYNAMIC".equals(action)) {
            group.setSelectedTab(group.dynamicView);
            group.onClick(group.dynamicView);
        } else if ("cn.egame.terminal.snsplatform.config.ACTION_RANK_MORE".equals(action)) {
            group.setSelectedTab(group.rankView);
            group.onClick(group.rankView);
        } else if ("cn.egame.terminal.snsplatform.config.ACTION_WHOISPLAY_MORE".equals(action)) {
            group.setSelectedTab(group.whoIsPlayingView);
            group.onClick(group.whoIsPlayingView);
        } else if ("cn.egame.terminal.snsplatform.config.ACTION_LOGIN".equals(action)) {
            // After login, the setup and name views are shown and the register and visitor views
            // are hidden.
            group.setupView.setVisibility(View.VISIBLE);
            group.registerView.setVisibility(View.GONE);
            group.findViewById(R.id.layout_name).setVisibility(View.VISIBLE);
            group.visitorView.setVisibility(View.GONE);
            // Without an access token, user info is fetched first. With one, game data loads
            // directly.
            if (TextUtils.isEmpty(SnsApp.getAccessToken())) {
                group.createUserInfoTask().execute();
            } else {
                group.loadGameData();
            }
        } else if ("cn.egame.terminal.snsplatform.config.ACTION_CHANGE_INFO".equals(action)) {
            group.loadGameData();
        } else if ("cn.egame.terminal.snsplatform.config.ACTION_SETUP".equals(action)) {
            group.setSelectedTab(group.setupView);
            group.onClick(group.setupView);
        } else if ("cn.egame.terminal.snsplatform.config.ACTION_EXIT_SDK".equals(action)) {
            group.finish();
        }
    }
}
