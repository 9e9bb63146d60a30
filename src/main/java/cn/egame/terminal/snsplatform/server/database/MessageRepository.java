/*
 * Saves and reads chat messages through one lazily created instance that wraps a MessageStore
 * built on the application context. A save can skip the insert when a row with the same server
 * message id already exists. Other calls change a row's status by local id or list a friend's rows
 * as message objects. Selections are built by concatenating numeric ids.
 */
package cn.egame.terminal.snsplatform.server.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.model.SnsMessage;
import cn.egame.terminal.snsplatform.log.Logger;

import java.util.ArrayList;

public final class MessageRepository {

	private static MessageRepository instance = null;
	private MessageStore store;
	private Context context = null;

	private MessageRepository() {
		context = SnsApp.getInstance();
		if (this.store == null) 
		{
			this.store = new MessageStore(context);
		}
	}
	
	/**
	 * Creates the instance on the first call; later calls return the same object.
	 */
	public static MessageRepository getInstance() {
		if (instance == null) {
			instance = new MessageRepository();
		}
		return instance;
	}

	/**
	 * Returns the number of rows changed, 0 when no row has that _id.
	 */
	public long updateStatus(long messageId, int status) {
		String selection = "_id = " + messageId;
		ContentValues values = new ContentValues(1);
		values.put("status", status);
		return this.store.update(values, selection);
	}

	/**
	 * When uniqueLimit is set, serverMsgId is 0 or more and a matching row exists, returns that
	 * row's local _id. Otherwise it inserts and returns the new _id, or -1 if the insert fails. A
	 * query error is logged and the insert still runs.
	 */
	public long saveMessage(SnsMessage msg, boolean uniqueLimit) {
		long msgId = -1;
		
		if (uniqueLimit && msg.serverMsgId >= 0) {
			String selection = "msg_id_on_server" + " = " + msg.serverMsgId;
			Cursor cursor = null;
			try {
				cursor = store.query(MessageStore.COLUMNS, selection);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						// Column 0 is _id in MessageStore.COLUMNS.
						msgId = cursor.getLong(0);
						return msgId;
					}
				}
			} catch (SQLException e) {
				Logger.logError("SnsDBManager", e.getLocalizedMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		ContentValues values = new ContentValues(6);
		values.put("msg_id_on_server", msg.serverMsgId);
		values.put("type", msg.type);
		values.put("status", msg.status);
		values.put("content", msg.content);
		values.put("time", msg.time);
		values.put("friend_id", msg.friendId);  
		msgId = store.insert(values);
		
		return msgId;
	}

	/**
	 * Returns an empty list when nothing matches or the query throws.
	 */
	public ArrayList getMessagesByFriend(long friendId) {
		ArrayList messages = new ArrayList();
		String selection = "friend_id = " + friendId;
		Cursor cursor = null;
		try {
			cursor = store.query(MessageStore.COLUMNS, selection);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						SnsMessage message = new SnsMessage();
						
						message.id = cursor.getLong(0);          // _id
						message.serverMsgId = cursor.getLong(2); // msg_id_on_server
						message.friendId = cursor.getLong(1);    // friend_id
						message.type = cursor.getInt(3);         // type
						message.time = cursor.getLong(6);        // time
						message.content = cursor.getString(4);   // content
						message.status = cursor.getInt(5);       // status
						messages.add(message);
						
					} while (cursor.moveToNext());
				}
			}
		} catch (SQLException e) {
			Logger.logError("SnsDBManager", e.getLocalizedMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return messages;
	}
	
}
