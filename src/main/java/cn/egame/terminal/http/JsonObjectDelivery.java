/*
 * Posted by RequestTask, so that parsing the object body and calling onResult or onError both
 * happen on the handler's thread.
 */
package cn.egame.terminal.http;

final class JsonObjectDelivery implements Runnable
{
	final RequestTask task;
	private final String body;
	private final JsonObjectListener listener;

	JsonObjectDelivery(RequestTask task, String body, JsonObjectListener listener)
	{
		this.task = task;
		this.body = body;
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		task.parseObject(body, listener);
	}
}
