/*
 * Runs push work as a started service whose action is chosen by an integer command extra. The
 * static helpers build intents for the gid-change (3) and server-switch (4) commands, while 0, 1
 * and 2 register, stop or restart the push request. One PushRequest is kept in pushClient and
 * submitted to the shared PushThreadPool. Stopping cancels pending pool work and drops the
 * reference, and destroying the service shuts the pool down.
 */
package cn.egame.terminal.snsplatform.server.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ServerUrls;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.server.prefs.SnsPrefs;
import cn.egame.terminal.snsplatform.server.push.PushRequest;
import cn.egame.terminal.snsplatform.server.push.PushThreadPool;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * 推送服务
 * 
 * 
 */
public class PushService extends Service {

	private PushRequest pushClient = null;

	/**
	 * 启动推送服务
	 */
	public static void start() {
		// No command extra is set, so onStartCommand falls to its default branch and only logs.
		Context context = SnsApp.getInstance();
		Intent serviceIntent = new Intent(context, PushService.class);
		context.startService(serviceIntent);

	}

	public static void switchServer(String serverUrl) {
		Context context = SnsApp.getInstance();
		Intent serviceIntent = new Intent(context, PushService.class);
		// The service sets this URL again itself and restarts push only when that call returns
		// true.
		serviceIntent.putExtra("command", 4);
		serviceIntent.putExtra("url_switch", serverUrl);
		context.startService(serviceIntent);
	}

	public static void changeGid() {
		Context context = SnsApp.getInstance();
		Intent serviceIntent = new Intent(context, PushService.class);
		serviceIntent.putExtra("command", 3);
		context.startService(serviceIntent);
	}

	private void registerPush() {
		// The existing request object is reused, so a second call submits the same instance to the
		// pool again.
		if (pushClient == null) {
			pushClient = new PushRequest();
		}
		PushThreadPool.getInstance().execute(pushClient);
	}

	private void stopPush() {
		if (pushClient != null) {
			PushThreadPool.getInstance().cancelPending();
			pushClient = null;
		}
	}

	private void restartPush() {
		stopPush();
		registerPush();
	}

	@Override
	protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
		super.dump(fd, writer, args);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PushThreadPool.getInstance().shutdownAndJoin();
		pushClient = null;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int commandType = intent.getIntExtra("command", -1);
			switch (commandType) {
			case 3:
				int gid = SnsPrefs.getPushGid();
				// A fresh request is started when none exists or the old one has stopped; a
				// running one just receives the gid read from preferences.
				if (pushClient == null || !pushClient.isRunning()) {
					restartPush();
				} else {
					pushClient.setGid(gid);
				}
				Logger.logInfo("Apk:Switch gid to " + gid + ".");
				Logger.logInfo("----PushService:COMMAND_CHANGE_GID----");
				break;
			case 4:
				String urlSwitch = intent.getStringExtra("url_switch");
				boolean switchSuccess = ServerUrls.setServerUrl(urlSwitch);
				if (switchSuccess) {
					restartPush();
				}
				Logger.logInfo("----PushService:COMMAND_CHANGE_SERVER----");
				break;
			case 0:
				registerPush();
				Logger.logInfo("----PushService:COMMAND_START_PUSH----");
				break;
			case 1:
				stopPush();
				Logger.logInfo("----PushService:COMMAND_STOP_PUSH----");
				break;
			case 2:
				restartPush();
				Logger.logInfo("----PushService:COMMAND_RESTART_PUSH----");
				break;
			default:
				Logger.logInfo("----PushService:Maybe crash to restart or first run.");
			}
		}
		// Returns the base Service result, so the restart behaviour after the process is killed is
		// Android's default.
		return super.onStartCommand(intent, flags, startId);
	}
}
