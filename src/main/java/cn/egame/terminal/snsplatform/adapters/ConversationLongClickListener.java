/*
 * Long-click listener that does nothing and returns false, so the long press is not consumed.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.view.View;

final class ConversationLongClickListener implements View.OnLongClickListener {

	@Override
	public final boolean onLongClick(final View v) {
		return false;
	}

}
