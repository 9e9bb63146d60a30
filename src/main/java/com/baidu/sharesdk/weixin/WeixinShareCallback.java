/*
 * Receives the result handed back through WXEventHandlerActivity. When resp.a is 0, it reports the
 * share to the statistics endpoint on a new thread, using the client ID and URL captured at
 * construction.
 */
package com.baidu.sharesdk.weixin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.baidu.sharesdk.ShareHttpUtil;
import com.tencent.mm.sdk.a.b;
import com.tencent.mm.sdk.a.f;

/**
 * 微信SDK的回调类。
 */
public final class WeixinShareCallback implements f {

    private String clientId;
    private Context context;
    private String url;

    public WeixinShareCallback(Context context, String clientId, String url) {
        this.clientId = clientId;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void a(b resp) {
        Log.d("WXCallBack", "call back" + resp.a + resp.b);
        switch(resp.a) {
            case 0: {
                // The report is skipped without a client ID, URL, context or network;
                // WXEventHandlerActivity already keeps client ID and URL non-empty.
                if(clientId.length() != 0 && url.length() != 0 && context != null && ShareHttpUtil.isNetworkAvailable(context)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("client_id", clientId);
                    bundle.putString("client_type", "android");
                    bundle.putString("media_type", "weixin");
                    bundle.putString("url", url);
                    ShareStatisticsTask task = new ShareStatisticsTask(this, bundle);
                    new Thread(task).start();
                }
                break;
            }
            default: {
                // Any value other than 0 is only logged.
                Log.e("WX_SHARE", "send to wx msg failed!");
                break;
            }
        }
    }
}
