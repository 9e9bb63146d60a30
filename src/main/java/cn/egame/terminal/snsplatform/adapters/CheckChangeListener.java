/*
 * Keeps the adapter's selectedIds list in step with one friend row's toggle: checking adds the
 * friend's id and unchecking removes it.
 */
package cn.egame.terminal.snsplatform.adapters;

import android.widget.CompoundButton;

import cn.egame.terminal.snsplatform.model.UserProfile2;

final class CheckChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {

	private final UserProfile2 friend;

	final GameFriendAdapter adapter;
	
	CheckChangeListener(GameFriendAdapter adapter, UserProfile2 friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			int uid  = friend.getId();
			adapter.selectedIds.add(uid);
		}else{
			int uid  = friend.getId();
			// Integer.valueOf makes this remove the id by value; remove(int) would remove the
			// element at that index instead.
			adapter.selectedIds.remove(Integer.valueOf(uid));
		}
	}
}
