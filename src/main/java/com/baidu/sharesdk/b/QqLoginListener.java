package com.baidu.sharesdk.b;

import org.json.JSONObject;

/**
 * QqLoginListener receives the result of a QQ login.
 */
public interface QqLoginListener {

    /**
     * response is null when the result carries no key_response extra.
     */
    void onComplete(JSONObject response);

    void onError(LoginError error);

    void onCancel();
}
