/*
 * Reacts to two SDK broadcasts. A game-state change may adopt or re-announce the access token,
 * then stores the running game id in preferences; PushService is told to change gid only when that
 * stored id actually changes. A server-switch broadcast sets the server URL, logs out when that
 * call returns true, and forwards the URL to PushService.
 */
package cn.egame.terminal.snsplatform.server.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.server.account.AccountStore;
import cn.egame.terminal.snsplatform.server.handler.LoginBroadcaster;
import cn.egame.terminal.snsplatform.server.prefs.SnsPrefs;
import cn.egame.terminal.snsplatform.server.service.PushService;

/**
 * SDK与游戏交互用广播接收 包括会话刷新、游戏切换及服务器切换的处理
 * 
 * 
 */
public class SdkCommunityReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String what = intent.getAction();
		if (TextUtils.isEmpty(what)) {
			return;
		}
		// 当前游戏状态切换
		if (what.equals("cn.egame.terminal.snsplatform.community.ACTION_GAME_STATE")) {
			// -1 means no game, and the same value is stored when a game stops running.
			int gid = intent.getIntExtra("key_gid", -1);
			boolean isRunning = intent.getBooleanExtra("key_state", false);
			String newToken = intent.getStringExtra("key_token");
			if (!TextUtils.isEmpty(newToken)) {
				// 当前本地没有
				if (TextUtils.isEmpty(SnsApp.getAccessToken())) {
					SnsApp.setAccessToken(newToken);
					// 当前有，判断是否一致，不一致时广播当前会话
				} else if (!SnsApp.getAccessToken().equals(newToken)) {
					LoginBroadcaster.sendLoginBroadcast(SnsApp
							.getAccessToken());
				}
			}
			if (isRunning) {
				// Example: a running broadcast for gid 12 while 12 is already stored returns here,
				// so push is not disturbed by a repeat.
				if (SnsPrefs.getPushGid() == gid) {
					return;
				}
				// 更新当前游戏 gid
				SnsPrefs.setPushGid(gid);
			} else {
				if (SnsPrefs.getPushGid() == -1) {
					return;
				}
				// 清空当前游戏 gid
				SnsPrefs.setPushGid(-1);
			}
			// 发送切换 gid
			PushService.changeGid();
		} else if (what.equals("cn.egame.terminal.snsplatform.community.ACTION_SWITCH_SERVER")) {
			// 服务器切换
			String url = intent.getStringExtra("key_server");
			if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase("null")) {
				if (ServerUrls.setServerUrl(url)) {
					AccountStore.logout();
				}
				PushService.switchServer(url);
				Logger.logInfo("Apk:Switch server to \"" + url + "\".");
			}
		}
	}
}
