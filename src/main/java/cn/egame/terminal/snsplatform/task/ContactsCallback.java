/*
 * Receives the contacts list produced by ContactsLoadTask.
 */
package cn.egame.terminal.snsplatform.task;

import cn.egame.terminal.snsplatform.model.ClientInfo;

import java.util.ArrayList;

/**
 * ContactsLoadTask calls this from onPostExecute with the combined list.
 */
public interface ContactsCallback {

	void onContactsLoaded(ArrayList<ClientInfo> clients);
}
