package com.baidu.sharesdk;

/**
 * Holds one platform's access token and its expiry as epoch milliseconds.
 */
public final class AuthInfo {
	final AuthStore a;
	private String b;
	private long c;

	public AuthInfo(AuthStore store) {
		this.a = store;
	}

	public final String getAccessToken() {
		return b;
	}

	public final void a(long expiresAt) {
		this.c = expiresAt;
	}

	public final void a(String token) {
		this.b = token;
	}

	public final long b() {
		return c;
	}
}
