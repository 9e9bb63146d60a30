/*
 * Sends one user-action log event as an HTTP GET on its own thread. run builds the operator-log
 * URL from the shared base URL, the access-token parameter and the action code, then appends up to
 * three URL-encoded extras. It fires the request and logs any failure at debug level instead of
 * rethrowing it.
 */
package cn.egame.terminal.snsplatform.operatorlog;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.api.ApiUrls;
import cn.egame.terminal.snsplatform.net.HttpUtil;
import cn.egame.terminal.snsplatform.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class ActionLogThread extends Thread {
    private final int actionCode;
    private final String[] exts;

    ActionLogThread(String name, int actionCode, String[] exts) {
        super(name);
        this.actionCode = actionCode;
        this.exts = exts;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder();
        builder.append(ApiUrls.getOperatorLogUrl());
        builder.append(SnsApp.getAccessTokenParam());
        builder.append("&log_action_code=").append(actionCode);

        // 记录扩展数据, 最多三个
        if (exts != null && exts.length > 0) {
            Logger.logDebug("OperatorLog", "Exts size: " + exts.length);
            int index = 0;
            for (String ext : exts) {
                // Extras are numbered from 1, so {"a","b","c","d"} yields &ext1=a&ext2=b&ext3=c
                // and the break drops the fourth; a null element is sent as the text "null".
                builder.append("&ext" + (++index) + "=" + encode(String.valueOf(ext)));
                if (index == 3)
                    break;
            }
        }

        try {
            HttpUtil.get(builder.toString());
        } catch (Exception e) {
            Logger.logDebug("OperatorLog", e.getLocalizedMessage());
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

}
