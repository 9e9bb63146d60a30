/*
 * Stores sign-in results in the private SharedPreferences file "baidu_share_sdk", as one JSON
 * string per media type key with access_token and expires_in fields. saveAuthInfo turns the
 * relative expires_in into an absolute time, loadAuthInfo parses it back, and isAuthValid compares
 * it with the current time.
 */
package com.baidu.sharesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthStore {
	private SharedPreferences preferences;

	public AuthStore(Context context) {
		preferences = context.getSharedPreferences("baidu_share_sdk",
				Context.MODE_PRIVATE);
	}

	public final void saveAuthInfo(Bundle bundle) {
		if (bundle != null && !bundle.isEmpty()) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("access_token",
						bundle.getString("access_token"));

				// expires_in is in seconds and becomes an absolute time. For example, 3600 gives
				// now + 3,600,000 ms. A missing or non-numeric value throws NumberFormatException,
				// and the entry is then stored without an expiry.
				long expiresAt = System.currentTimeMillis() + Long.valueOf(bundle.getString("expires_in"))
						* 1000;
				jsonObject.put("expires_in", expiresAt);
			} catch (JSONException e) {

			} catch (NumberFormatException e) {

			}
			// Written even after a caught exception, so the entry can hold the token without an
			// expiry. The key is the bundle's media_type value.
			preferences.edit()
					.putString(bundle.getString("media_type"),
							jsonObject.toString()).commit();
		}
	}

	public final void saveApiKey(String apiKey) {
		preferences.edit().putString("apikey", apiKey).commit();
	}

	public final AuthInfo loadAuthInfo(String platform) {
		AuthInfo authInfo = null;
		// If the stored JSON lacks expires_in, getLong throws after the token is set. The returned
		// AuthInfo then keeps expiresAt at 0, which isAuthValid treats as expired.
		if (preferences.getString(platform, null) != null) {
			authInfo = new AuthInfo(this);
			try {
				JSONObject jsonObject = new JSONObject(
						preferences.getString(platform, null));
				authInfo.setAccessToken(jsonObject.getString("access_token"));
				authInfo.setExpiresAt(jsonObject.getLong("expires_in"));
			} catch (JSONException e) {

			}
		}
		return authInfo;
	}

	public final void removeAuthInfo(String mediaType) {
		preferences.edit().remove(mediaType).commit();
	}

	public final boolean isAuthValid(String mediaType) {
		AuthInfo authInfo = loadAuthInfo(mediaType);
		// Strictly less than: an entry expiring at exactly the current millisecond is invalid, and
		// a missing entry is invalid too.
		return authInfo != null
				&& System.currentTimeMillis() < authInfo.getExpiresAt();
	}
}
