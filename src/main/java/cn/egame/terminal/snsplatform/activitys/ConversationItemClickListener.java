/*
 * Forwards a tap on a chat message to ConversationActivity.resendMessage, using the activity held
 * by the setup runnable that installed this listener on the message adapter.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.adapters.OnMessageClickListener;
import cn.egame.terminal.snsplatform.model.TextMessage;

final class ConversationItemClickListener implements OnMessageClickListener {
	final ConversationSetupRunnable owner;

	ConversationItemClickListener(ConversationSetupRunnable conversationsetuprunnable) {
		owner = conversationsetuprunnable;
	}

	@Override
	public final void onMessageClick(TextMessage textmessage) {
		ConversationActivity.resendMessage(owner.activity, textmessage);
	}
}
