/*
 * Holds one process-wide API object and client ID in static fields. getOrCreateApi builds and
 * registers the API the first time, and getApi and getClientId let the share classes read them
 * later.
 */
package com.baidu.sharesdk.weixin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.sdk.a.e;
import com.tencent.mm.sdk.a.n;

/**
 * 微信API管理单元，用于创建IWXAPI实例。使用单例模式，保证系统内部同一时间只有一个实例。
 */
public final class WeixinSdkManager {

    /** 锁对象 */
    private static final Object lock = new Object();
    /** 微信API */
    private static e api = null;
    /** 应用client ID */
    private static String clientId = null;

    public static e getOrCreateApi(Context context, String appId) {
        if(context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("the argument context can not be null!");
        }
        synchronized (lock) {
            // Only the first call creates and registers; later calls return that object even when
            // given another appId.
            if(api == null) {
                api = n.a(context, appId);
                api.a(appId);
            }
        }
        return api;
    }

    static String getClientId() {
        return clientId == null ? "" : clientId;
    }

    public static void setClientId(String clientId) {
        WeixinSdkManager.clientId = clientId;
    }

    static e getApi() {
        return api;
    }
}
