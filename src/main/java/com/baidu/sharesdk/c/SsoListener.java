package com.baidu.sharesdk.c;

import android.os.Bundle;

/**
 * SsoListener receives the result of a Weibo SSO authorization.
 */
public interface SsoListener {

    void onComplete(Bundle bundle);

    void onError(String msg);

    void onCancel();
    
    /**
     * error comes from the result's error extras and can be null.
     */
    void onFailure(String error);
}
