/*
 * Takes the conversation id from the first result and stores it on the conversation screen. When a
 * listener is set, it also passes the id on and refreshes the screen.
 */
package cn.egame.terminal.snsplatform.activitys;

import java.util.ArrayList;

import cn.egame.terminal.snsplatform.task.ResultCallback;
import cn.egame.terminal.snsplatform.model.ConversationInfo;

/**
 * 会话信息的网络请求结果回调
 */
final class ConversationCallback implements ResultCallback {

	final ConversationActivity activity;

	ConversationCallback(ConversationActivity thiz) {
		this.activity = thiz;
	}

	@Override
	public final void onResult(ArrayList dataList, int statusCode,
										   Object... extras) {

		// A null or empty list leaves the current id unchanged.
		if (null != dataList && !dataList.isEmpty()) {
			ConversationInfo item = (ConversationInfo) dataList.get(0);
			activity.conversationId = item.getConversationId();
			if (null != activity.listener) {
				activity.listener.setConversationId(activity.conversationId);
				activity.refresh();
			}
		}
	}
}
