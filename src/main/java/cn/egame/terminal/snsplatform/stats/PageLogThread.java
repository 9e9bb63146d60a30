/*
 * Reports one page view to the statistics log endpoint on its own thread. It builds the log base
 * URL plus the access-token parameter and the page code, fetches it, and only logs any failure.
 */
package cn.egame.terminal.snsplatform.stats;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.config.ApiUrls;
import cn.egame.terminal.snsplatform.image.HttpImageLoader;
import cn.egame.terminal.snsplatform.log.Logger;

final class PageLogThread extends Thread {
	private final int pageCode;

	PageLogThread(String name, int pageCode) {
		super(name);
		this.pageCode = pageCode;
	}

	@Override
	public final void run() {
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(ApiUrls.setLogUrl()).append(
				SnsApp.getAccessTokenParam());
		// Unlike ActionLogThread, the page code is appended here directly, without a LogParams
		// helper.
		urlBuilder.append("&log_page_code=").append(pageCode);
		try {
			HttpImageLoader.fetchContent(urlBuilder.toString());
		} catch (Exception e) {
            Logger.logDebug("OperatorLog", e.getLocalizedMessage());
		}
	}
}
