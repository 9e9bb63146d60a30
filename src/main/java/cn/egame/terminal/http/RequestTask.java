/*
 * Runs one HTTP request on a worker thread and routes the outcome by the listener's type. A
 * JsonObjectListener or JsonArrayListener gets the body parsed as JSON, a RawListener gets a
 * RawDelivery posted, and any other listener hears only about failures. The constructor sets
 * callbackOnMain to true, so the body is read on the worker thread and parsing is posted to the
 * owner's handler. There the delivery classes call back into parseObject or parseArray. Transport
 * and read failures are posted as an ErrorDelivery.
 */
package cn.egame.terminal.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RequestTask implements Runnable
{
	final HttpHelper owner;
	final ErrorListener listener;
	private final HttpUriRequest request;
	/**
	 * Decides whether work is posted to the handler or run directly. The parse methods invert it
	 * for errors: when it is true they are already running on the handler's thread, so they call
	 * onError directly.
	 */
	private final boolean callbackOnMain;

	public RequestTask(HttpHelper owner, ErrorListener listener, HttpUriRequest request)
	{
		this.owner = owner;
		this.listener = listener;
		this.request = request;
		this.callbackOnMain = true;
	}

	/**
	 * Parses the body as a JSON array. On a malformed body, the JSONException goes to
	 * arrayListener.
	 */
	void parseArray(String body, JsonArrayListener arrayListener)
	{
		JSONArray array;
		try
		{
			array = new JSONArray(body);
		}
		catch (JSONException e)
		{
			if (callbackOnMain)
			{
				arrayListener.onError(e);
			}
			else
			{
				owner.handler.post(new JsonArrayErrorDelivery(this, arrayListener, e));
			}
		}
	}

	void parseObject(String body, JsonObjectListener objectListener)
	{
		JSONObject jsonObj;
		try
		{
			// onResult runs inside the try, so a JSONException thrown by the listener itself is
			// also reported through onError.
			jsonObj = new JSONObject(body);
			objectListener.onResult(jsonObj);
		}
		catch (JSONException e)
		{
			if (callbackOnMain)
			{
				objectListener.onError(e);
			}
			else
			{
				owner.handler.post(new JsonObjectErrorDelivery(this, objectListener, e));
			}
		}
	}
	
	@Override
	public final void run()
	{
		String body = null;
		try
		{
			// Blocks this worker thread until the response arrives or a timeout set in HttpHelper
			// fires.
			HttpResponse result = owner.client.execute(request);
			// With no listener, the body is discarded unread.
			if (listener != null)
			{
				// Reads the whole entity into a string here, on the worker thread, before any
				// handoff.
				body = EntityUtils.toString(result.getEntity());
				// A listener that implements more than one of these interfaces takes the first
				// branch that matches.
				if (listener instanceof JsonObjectListener)
				{
					JsonObjectListener objectListener = (JsonObjectListener) listener;
					if (callbackOnMain)
					{
						owner.handler.post(new JsonObjectDelivery(this, body, objectListener));
					}
					else
						parseObject(body, objectListener);
				}
				else if (listener instanceof JsonArrayListener)
				{
					JsonArrayListener arrayListener = (JsonArrayListener) listener;
					if (callbackOnMain)
					{
						owner.handler.post(new JsonArrayDelivery(this, body, arrayListener));
					}
					else
						parseArray(body, arrayListener);
				}
				else if (listener instanceof RawListener)
				{
					RawListener rawListener = (RawListener) listener;
					if (callbackOnMain)
					{
						owner.handler.post(new RawDelivery(this, rawListener, body));
					}
				}
			}
			else if (result.getEntity() != null)
			{
				// Releases the unread content so that the pooled connection can be reused.
				result.getEntity().consumeContent();
			}
		}
		catch (Exception e)
		{
			// Any exception, including one thrown while reading the body, goes to ErrorDelivery,
			// which drops it if the listener is null.
			owner.handler.post(new ErrorDelivery(this, e));
		}
	}

}
