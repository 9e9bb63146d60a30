/*
 * Posted to the handler by RequestTask, so that parsing the array body, and any error callback it
 * triggers, run on the handler's thread.
 */
package cn.egame.terminal.http;

final class JsonArrayDelivery implements Runnable
{
	final RequestTask task;
	private final String body;
	private final JsonArrayListener listener;

	JsonArrayDelivery(RequestTask task, String body, JsonArrayListener listener)
	{
		this.task = task;
		this.body = body;
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		task.parseArray(body, listener);
	}
}
