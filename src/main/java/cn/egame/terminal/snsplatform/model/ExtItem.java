/*
 * Wraps one advert JSON object, keeping only its image_url string, which is read once in the
 * constructor.
 */
package cn.egame.terminal.snsplatform.model;

import org.json.JSONObject;

/**
 * An advert (listadvs.json, type 43): its picture.
 */
public final class ExtItem implements Model {
	private final String imageUrl;

	public ExtItem(JSONObject json) {
		imageUrl = json.optString("image_url");
	}

	public final String getImageUrl() {
		return imageUrl;
	}
}
