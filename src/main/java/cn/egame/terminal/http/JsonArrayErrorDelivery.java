/*
 * Carries a JSON array parse failure to the listener's onError on the handler's thread.
 * RequestTask posts it only when callbackOnMain is false.
 */
package cn.egame.terminal.http;

import org.json.JSONException;

final class JsonArrayErrorDelivery implements Runnable
{
	final RequestTask task;
	private final JsonArrayListener listener;
	private final JSONException error;

	JsonArrayErrorDelivery(RequestTask task, JsonArrayListener listener, JSONException error)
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
