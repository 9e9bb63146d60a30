/*
 * Builds the chat adapter over the activity's shared message list. It passes the other party's
 * nickname and avatar, plus extraText as the own avatar, sends message taps to the resend path,
 * attaches the adapter and refreshes the list.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.adapters.ChatMessageAdapter;

final class ConversationSetupRunnable implements Runnable {
	final ConversationActivity activity;

	ConversationSetupRunnable(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	public final void run() {
		activity.messageAdapter = new ChatMessageAdapter(activity.messages, activity);
		activity.messageAdapter.setOtherNickName(activity.nickName);
		activity.messageAdapter.setOtherAvatarUrl(activity.headUrl);
		activity.messageAdapter.setMyAvatarUrl(activity.extraText);
		activity.messageAdapter.setClickListener(new ConversationItemClickListener(this));
		activity.messageList.setAdapter(activity.messageAdapter);
		activity.refreshMessageList();
	}
}
