/*
 * Receives the response body parsed as a JSONObject, or the parse error.
 */
package cn.egame.terminal.http;

import org.json.JSONObject;

public interface JsonObjectListener extends ErrorListener
{
	void onResult(JSONObject result);
}
