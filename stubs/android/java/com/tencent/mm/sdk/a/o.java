package com.tencent.mm.sdk.a;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's API object (outside code), which talks to the WeChat app (package
 * com.tencent.mm): a() and b() = that app is installed; a(String) registers the app id; a(a) sends a
 * message request to WeChat as an activity intent carrying the message in its extras; a(Intent, f)
 * reads WeChat's answer (error code and text in the extras) and hands it to the handler.
 */
final class o implements e {
	private static final String WECHAT = "com.tencent.mm";
	private final Context context;
	private String appId;

	o(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public boolean a() {
		try {
			context.getPackageManager().getPackageInfo(WECHAT, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean b() {
		return a();
	}

	@Override
	public boolean a(String appId) {
		this.appId = appId;
		return a();
	}

	@Override
	public boolean a(a request) {
		if (!a() || !(request instanceof j)) {
			return false;
		}
		j req = (j) request;
		Bundle extras = new Bundle();
		extras.putString("_wxapi_appid", appId);
		extras.putString("_wxapi_basereq_transaction", req.a);
		extras.putInt("_wxapi_sendmessagetowx_req_scene", req.c_3);
		extras.putString("_wxobject_title", req.b.b);
		extras.putString("_wxobject_description", req.b.c_3);
		extras.putByteArray("_wxobject_thumbdata", req.b.d);
		req.b.e.a(extras);
		Intent intent = new Intent().setClassName(WECHAT, WECHAT + ".plugin.base.stub.WXEntryActivity");
		intent.putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	@Override
	public boolean a(Intent intent, f handler) {
		if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
			return false;
		}
		b resp = new b();
		resp.a = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
		resp.b = intent.getStringExtra("_wxapi_baseresp_errstr");
		handler.a(resp);
		return true;
	}
}
