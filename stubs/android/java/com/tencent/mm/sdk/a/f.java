package com.tencent.mm.sdk.a;

/**
 * Stand-in for the WeChat SDK's event handler (outside code): a(resp) receives WeChat's answer.
 */
public interface f {
	void a(b resp);
}
