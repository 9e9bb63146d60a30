/*
 * Broadcasts a login action intent carrying the access token, unless the app has login broadcasts
 * turned off.
 */
package cn.egame.terminal.snsplatform.server.handler;

import android.content.Intent;

import cn.egame.terminal.snsplatform.SnsApp;

public final class LoginBroadcaster {
	
	public static void sendLoginBroadcast(String accessToken) {
		if (SnsApp.isLoginBroadcastDisabled()) return;
		
		Intent intent = new Intent("cn.egame.terminal.snsplatform.community.ACTION_SNS_LOGIN");
		intent.putExtra("access_token", accessToken);
		SnsApp.getInstance().sendBroadcast(intent);
	}
}
