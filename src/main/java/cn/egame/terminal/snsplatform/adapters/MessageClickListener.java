/*
 * Sends a click on a chat row's retry button to the adapter's clickListener as it stands at click
 * time, passing the TextMessage captured when the row was built.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;

import cn.egame.terminal.snsplatform.model.TextMessage;

final class MessageClickListener implements View.OnClickListener
{
	final ChatMessageAdapter adapter;
	private final TextMessage message;

	MessageClickListener(ChatMessageAdapter adapter, TextMessage message)
	{
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public final void onClick(View v)
	{
		this.adapter.clickListener.onMessageClick(this.message);
	}
}
