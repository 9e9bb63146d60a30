/*
 * Takes one loaded batch of text messages, saves each through the activity's message store, and
 * appends it to the activity's message list. It then sorts and refreshes the list on the UI
 * thread. The two handler messages are dispatched even when the batch is null or empty.
 */
package cn.egame.terminal.snsplatform.activitys;

import cn.egame.terminal.snsplatform.model.Model;
import cn.egame.terminal.snsplatform.model.TextMessage;
import cn.egame.terminal.snsplatform.server.handler.HandlerManager;
import cn.egame.terminal.snsplatform.task.ResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

final class ConversationLoadCallback implements ResultCallback {
	final ConversationActivity activity;

	ConversationLoadCallback(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	@Override
	public final void onResult(ArrayList arraylist, int i, Object aobj[]) {
		if (arraylist != null && !arraylist.isEmpty()) {
			for (Iterator iterator = arraylist.iterator(); iterator.hasNext();) {
				TextMessage textmessage = (TextMessage) (Model) iterator
						.next();
				// The value returned by saveMessage is kept in receiverId.
				textmessage.receiverId = activity.messageStore.saveMessage(textmessage, true);
				activity.messages.add(textmessage);
			}

		}
		// The sort runs on every result, even an empty one, and needs TextMessage to be Comparable
		// because it uses the natural ordering.
		Collections.sort(activity.messages);
		ConversationActivity.refreshOnUiThread(activity);
		HandlerManager.dispatchMessage(3, 2);
		HandlerManager.dispatchMessage(1, 1);
	}
}
