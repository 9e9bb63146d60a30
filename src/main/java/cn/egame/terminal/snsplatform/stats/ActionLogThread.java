/*
 * Sends one action event to the statistics log endpoint on its own thread. The request URL is the
 * log base URL, then the access-token parameter, then the action code, then up to three encoded
 * extra values. Any failure while fetching is only logged, and the response body is ignored.
 */
package cn.egame.terminal.snsplatform.stats;

import android.net.Uri;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.image.HttpImageLoader;
import cn.egame.terminal.snsplatform.log.Logger;

final class ActionLogThread extends Thread {
	private final int actionCode;
	private final String[] exts;

	ActionLogThread(String name, int actionCode, String[] exts) {
		super(name);
		this.actionCode = actionCode;
		this.exts = exts;
	}

	@Override
	public final void run() {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApiUrls.setLogUrl()).append(
				SnsApp.getAccessTokenParam());
		urlBuilder.append(LogParams.actionCodeParam(actionCode));
		// A null or empty exts array adds no ext parameters. For example, {"a", "b c", "d", "e"}
		// adds &ext1=a&ext2=b%20c&ext3=d, and "e" is dropped.
		if (exts != null && exts.length > 0) {
			Logger.logDebug("OperatorLog","Exts size: " + exts.length);
			int i = 0;
			for (String value : exts) {
				i++;
				urlBuilder.append("&ext" + i + "=" + Uri.encode(value));
				// The counter is incremented before the check, so the loop stops right after ext3
				// has been appended.
				if (i == 3) { // defined up to 3 exts
					break;
				}
			}
		}
		try {
			HttpImageLoader.fetchContent(urlBuilder.toString());
		} catch (Exception e) {
            Logger.logDebug("OperatorLog", e.getLocalizedMessage());
		}
	}
}
