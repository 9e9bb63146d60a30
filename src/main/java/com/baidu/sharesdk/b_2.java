package com.baidu.sharesdk;

/**
 * Holds one platform's access token and its expiry as epoch milliseconds.
 */
public final class b_2 {
	final a_2 a;
	private String b;
	private long c;

	public b_2(a_2 store) {
		this.a = store;
	}

	public final String a() {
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
