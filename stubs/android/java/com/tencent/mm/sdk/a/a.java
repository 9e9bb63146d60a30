package com.tencent.mm.sdk.a;

/**
 * Stand-in for the WeChat SDK's base request (outside code): a = transaction.
 */
public abstract class a {
	public String a;
}
