/*
 * Forwards a tap on a message's retry button to the adapter's resendListener, passing the bound
 * item. The listener must already be set on the adapter.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;

import cn.egame.terminal.snsplatform.model.MessageItem;

final class ResendClickListener implements View.OnClickListener
{

	final MessageAdapter adapter;

	private final MessageItem item;

	ResendClickListener(MessageAdapter adapter, MessageItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		this.adapter.resendListener.onResend(this.item);
	}

}
