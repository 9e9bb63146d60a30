package com.tencent.mm.sdk.a;

/**
 * Stand-in for the WeChat SDK's response (outside code): a = error code (0 = ok), b = error text.
 */
public class b {
	public int a;
	public String b;
}
