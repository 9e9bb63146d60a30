/*
 * Reads a token response from JSON. optString yields "" for missing keys, so the string fields are
 * non-null.
 */
package cn.egame.terminal.snsplatform.model;

import org.json.JSONObject;

public final class AccessToken implements Model {
	private String accessToken;

	private String refreshToken;

	private int expiresIn;

	private String scope;

	public AccessToken(JSONObject json) {
		super();
		accessToken = json.optString("access_token");
		refreshToken = json.optString("refresh_token");
		// Set to 0 when the key is absent.
		expiresIn = json.optInt("expires_in");
		scope = json.optString("sope");
	}

	public final String getAccessToken() {
		return accessToken;
	}

}
