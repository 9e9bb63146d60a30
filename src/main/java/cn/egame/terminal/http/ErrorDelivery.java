/*
 * Runnable that passes a request's failure to the task's listener, and does nothing when the task
 * has no listener.
 */
package cn.egame.terminal.http;

final class ErrorDelivery implements Runnable
{
	final RequestTask task;
	private final Exception error;

	ErrorDelivery(RequestTask task, Exception error)
	{
		this.task = task;
		this.error = error;
	}

	@Override
	public final void run()
	{
		if (task.listener != null)
		{
			task.listener.onError(error);
		}
	}
}
