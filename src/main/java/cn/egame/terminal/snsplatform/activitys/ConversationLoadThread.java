/*
 * Runs on its own thread to add the stored messages for the activity's friendId to the activity's
 * message list, then calls loadHistoryMessages if hasNewMsg is set, or refreshOnUiThread
 * otherwise.
 */
package cn.egame.terminal.snsplatform.activitys;

final class ConversationLoadThread extends Thread {

	final ConversationActivity activity;

	ConversationLoadThread(ConversationActivity activity, String name) {
		super(name);
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.messages.addAll(this.activity.messageStore.loadByFriend(this.activity.friendId));
		if (this.activity.hasNewMsg) {
			ConversationActivity.loadHistoryMessages(this.activity);
		} else {
			ConversationActivity.refreshOnUiThread(this.activity);
		}
	}
}
