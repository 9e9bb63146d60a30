package com.tencent.mm.sdk.a;

/**
 * Stand-in for the WeChat SDK's send-message request (outside code): b = message, c_3 = scene
 * (0 = chat, 1 = timeline).
 */
public class j extends a {
	public p b;
	public int c_3;
}
