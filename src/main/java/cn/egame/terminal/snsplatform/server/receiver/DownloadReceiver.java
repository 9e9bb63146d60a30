/*
 * Receives download manager broadcasts. A completed download is handed to a new
 * DownloadCompleteThread so onReceive returns at once, and a notification click opens the system
 * downloads screen.
 */
package cn.egame.terminal.snsplatform.server.receiver;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 处理下载完成的Receiver 监听下载完毕的系统广播 另起线程处理，如果需要处理更多业务，应快速处理完跳出
 * 
 * 
 */
public class DownloadReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			// 开线程做处理
			new DownloadCompleteThread(this, intent, context).start();
		} else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent
				.getAction())) {
			try {
				// NEW_TASK is needed because the receiver's context is not an activity. If no app
				// can show downloads, the click is silently ignored.
				context.startActivity(new Intent(
						DownloadManager.ACTION_VIEW_DOWNLOADS)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} catch (ActivityNotFoundException e) {
			}
		}
	}
}
