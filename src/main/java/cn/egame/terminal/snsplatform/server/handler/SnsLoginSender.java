/*
 * Announces a login by sending an app-wide broadcast intent that carries the given access token.
 */
package cn.egame.terminal.snsplatform.server.handler;

import android.content.Context;
import android.content.Intent;

public final class SnsLoginSender {

	public static void broadcastLogin(Context context, String accessToken) {
		Intent intent = new Intent("cn.egame.terminal.snsplatform.community.ACTION_SNS_LOGIN");
		// Receivers read the token back under the extra key "access_token".
		intent.putExtra("access_token", accessToken);
		context.sendBroadcast(intent);
	}

}
