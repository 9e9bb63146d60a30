/*
 * Long-click listener for UserConversationAdapter rows that returns false on every call, so the
 * long click is reported as not consumed.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;

final class NoopLongClickListener implements View.OnLongClickListener {
	final UserConversationAdapter adapter;

	NoopLongClickListener(UserConversationAdapter userconversationadapter) {
		this.adapter = userconversationadapter;
	}

	@Override
	public final boolean onLongClick(View view) {
		return false;
	}
}
