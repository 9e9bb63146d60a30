/*
 * Passes its launch intent to the API with a WeixinShareCallback built from the client ID and the
 * last shared URL, then finishes at once. Without an API, client ID or URL it only finishes.
 */
package com.baidu.sharesdk.weixin;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.a.e;

public class WXEventHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		e api = WeixinSdkManager.getApi();
		String clientId = WeixinSdkManager.getClientId();
		String shareUrl = WeixinShareHelper.getShareUrl();
		if(api != null && clientId.length() != 0 && shareUrl != null && shareUrl.length() != 0) {
		    api.a(getIntent(), new WeixinShareCallback(this, clientId, shareUrl));
		}
		finish();
	}
}
