/*
 * Reads the "main" key from JSON. If that key is missing or cannot be read as a boolean, the error
 * is printed and isMain returns false.
 */
package cn.egame.terminal.snsplatform.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class MainFlag implements Model {

	private boolean main;

	public MainFlag(JSONObject json) {
		super();
		try {
			this.main = json.getBoolean("main");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final boolean isMain() {
		return main;
	}

}
