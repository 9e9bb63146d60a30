/*
 * Sends one page-view log event on its own thread as an HTTP GET made of the operator-log URL, the
 * access-token parameter and the page code. Any failure is only logged at debug level, and the
 * response is not read.
 */
package cn.egame.terminal.snsplatform.operatorlog;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ApiUrls;
import cn.egame.terminal.snsplatform.net.HttpUtil;
import cn.egame.terminal.snsplatform.log.Logger;

final class PageLogThread extends Thread {

    private final int pageCode;

    PageLogThread(String name, int pageCode) {
        super(name);
        this.pageCode = pageCode;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder();
        builder.append(ApiUrls.getOperatorLogUrl());
        builder.append(SnsApp.getAccessTokenParam());
        builder.append("&log_page_code=").append(pageCode);

        try {
            HttpUtil.get(builder.toString());
        } catch (Exception e) {
            Logger.logDebug("OperatorLog", e.getLocalizedMessage());
        }
    }

}
