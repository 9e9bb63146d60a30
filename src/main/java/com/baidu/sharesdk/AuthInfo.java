/*
 * Holds one platform's access token and its expiry as absolute epoch milliseconds, filled by
 * AuthStore.loadAuthInfo and checked against the clock by isAuthValid.
 */
package com.baidu.sharesdk;

public final class AuthInfo {
	final AuthStore store;
	private String accessToken;
	private long expiresAt;

	public AuthInfo(AuthStore store) {
		this.store = store;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final void setExpiresAt(long expiresAt) {
		this.expiresAt = expiresAt;
	}

	public final void setAccessToken(String token) {
		this.accessToken = token;
	}

	public final long getExpiresAt() {
		return expiresAt;
	}
}
