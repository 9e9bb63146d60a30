/*
 * Runs on a worker thread started by share. It converts the share URL through fetchBackUrl, wraps
 * it in an s inside a p, adds thumbnail, title and description, and sends a j request through the
 * API held by WeixinSdkManager. The request depends on the static timelineMode flag of
 * WeixinShareHelper.
 */
package com.baidu.sharesdk.weixin;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.mm.sdk.a.e;
import com.tencent.mm.sdk.a.j;
import com.tencent.mm.sdk.a.p;
import com.tencent.mm.sdk.a.s;

/**
 * 发送微信消息流程的Runnable
 * 1、 通过分享代理转换分享URL
 * 2、 将URL包装成一个Webpage消息
 * 3、 调用微信API发送消息
 */
final class SendMessageTask implements Runnable {

    final WeixinShareHelper helper;
    final String shareUrl;
    final Bitmap thumb;
    final String title;
    final String description;
    e api;

    SendMessageTask(WeixinShareHelper helper, String shareUrl, Bitmap thumb, String title, String description) {
        this.helper = helper;
        this.shareUrl = shareUrl;
        this.thumb = thumb;
        this.title = title;
        this.description = description;
        // Read at construction, so getOrCreateApi must already have created the API.
        this.api = WeixinSdkManager.getApi();
    }

    @Override
    public final void run() {
        String url = helper.fetchBackUrl(this.shareUrl);
        if(url == null)
            return;
        s swo = new s(url);
        p msg = new p(swo);
        if(this.thumb != null) {
            msg.d = helper.bitmapToPng(this.thumb);
            this.thumb.recycle();
            // PNG bytes longer than 32768 are dropped, and the message is sent without them.
            if(msg.d.length > 32768) {
                Log.e("WX_SHARE", "thumbData is too large! weixin limit 32KB!");
                msg.d = null;
            }
        }
        if(this.title.length() != 0) {
            msg.b = this.title;
        }
        if(this.description.length() != 0) {
            msg.c_3 = this.description;
        }
        j req = new j();
        if(WeixinShareHelper.timelineMode) {
            req.c_3 = 1;
        }
        req.a = String.valueOf(System.currentTimeMillis());
        req.b = msg;
        this.api.a(req);
    }
}
