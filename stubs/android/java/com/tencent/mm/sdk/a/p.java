package com.tencent.mm.sdk.a;

/**
 * Stand-in for the WeChat SDK's media message (outside code): b = title, c_3 = description,
 * d = thumbnail bytes, e = the media object given to the constructor.
 */
public final class p {
	public String b;
	public String c_3;
	public byte[] d;
	public r e;

	public p(r mediaObject) {
		this.e = mediaObject;
	}
}
