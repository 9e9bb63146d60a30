/*
 * Accumulates URL-encoded key=value pairs joined by "&"; toString gives the query text with no
 * leading "?", ready to append to a ServerUrls address.
 */
package cn.egame.terminal.snsplatform.http;

import android.text.TextUtils;

import java.net.URLEncoder;

public final class UrlParams {
	private StringBuilder params = new StringBuilder();

	/**
	 * 键和值都不为空时，以URL编码追加一个参数
	 */
	public final StringBuilder addParam(String key, String value) {
		// Pairs with an empty or null key or value are skipped silently.
		if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
			if (params.length() > 0)
				params.append("&");
			params.append(new StringBuilder(
					URLEncoder.encode(key)).append("=")
					.append(URLEncoder.encode(value)).toString());
		}
		return params;
	}

	@Override
	public final String toString() {
		return params.toString();
	}
}
