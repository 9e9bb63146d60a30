/*
 * Carries a JSON object parse failure to onError on the handler's thread. RequestTask posts it
 * only when callbackOnMain is false.
 */
package cn.egame.terminal.http;

import org.json.JSONException;

final class JsonObjectErrorDelivery implements Runnable
{
	final RequestTask task;
	private final JsonObjectListener listener;
	private final JSONException error;

	JsonObjectErrorDelivery(RequestTask task, JsonObjectListener listener, JSONException error)
	{
		this.task = task;
		this.listener = listener;
		this.error = error;
	}

	@Override
	public final void run()
	{
		listener.onError(error);
	}
}
