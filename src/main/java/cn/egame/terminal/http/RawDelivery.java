package cn.egame.terminal.http;

/**
 * Posted to the handler for RawListener requests once the body is read.
 */
final class RawDelivery implements Runnable
{
	final RequestTask task;
	private final String body;
	private final RawListener listener;

	RawDelivery(RequestTask task, RawListener listener, String body)
	{
		this.task = task;
		this.listener = listener;
		this.body = body;
	}

	@Override
	public final void run()
	{
		// The raw body is not handed on to the listener.
	}
}
