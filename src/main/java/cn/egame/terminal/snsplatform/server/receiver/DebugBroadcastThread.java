/*
 * Sends one fixed-action broadcast from its own thread, using the application instance as the
 * sending context.
 */
package cn.egame.terminal.snsplatform.server.receiver;

import android.content.Intent;

import cn.egame.terminal.snsplatform.SnsApp;

/**
 * 异步发送 ACTION_SNS_D 广播
 * 
 * 
 */
final class DebugBroadcastThread extends Thread {

	final DebugChangeReceiver receiver;

	DebugBroadcastThread(DebugChangeReceiver receiver) {
		super();
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		// The intent carries only an action, so any receiver registered for that action gets it.
		Intent intent = new Intent("cn.egame.terminal.snsplatform.community.ACTION_SNS_D");
		SnsApp.getInstance().sendBroadcast(intent);
	}

}
