/*
 * Plain holder for a login failure: a numeric code, a message and a detail string, all set by the
 * constructor.
 */
package com.baidu.sharesdk.b;

public final class LoginError {
    public int code;
    public String message;
    public String detail;

    public LoginError(int code, String msg, String detail) {
        this.code = code;
        this.message = msg;
        this.detail = detail;
    }
}
