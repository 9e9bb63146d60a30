/*
 * Keeps one shared manager, built on the application context, that owns a MessageStore and
 * converts TextMessage beans to rows of the message table and back. saveMessage can first look for
 * a row with the same server message id and return that row's _id instead of inserting.
 * updateStatus rewrites one row's status by _id, and loadByFriend reads every row for a friend id
 * into beans. Each where clause is built by concatenating a numeric id.
 */
package cn.egame.terminal.snsplatform.server.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cn.egame.terminal.snsplatform.SnsApp;
import cn.egame.terminal.snsplatform.log.Logger;
import cn.egame.terminal.snsplatform.model.TextMessage;

import java.util.ArrayList;

/**
 * 消息管理类
 * 
 * 
 */
public final class MessageManager {

  private Context context = null;

  private static MessageManager instance = null;

  private MessageManager() {
    context = SnsApp.getInstance();

    if (messageStore == null) {
      messageStore = new MessageStore(context);
    }

  }

  /**
   * The first call creates the instance; later calls return that same object.
   */
  public static MessageManager getInstance() {
    if (instance == null) {
      instance = new MessageManager();
    }

    return instance;
  }

  private MessageStore messageStore;

  public final long updateStatus(long id, int status) {
    String where = "_id = " + id;

    ContentValues cv_status = new ContentValues(1);
    cv_status.put("status", status);
    // Returns the count of rows changed, so 0 means no row had that _id.
    return messageStore.update(cv_status, where);
  }

  /**
   * 将消息存入本地DB
   * 
   * @return 新加入消息的ID
   */
  public final long saveMessage(final TextMessage bean,
      final boolean checkExist) {
    if (checkExist) {
      // Only a server id of zero or more is looked up; a negative msgId always inserts a new row.
      if (bean.msgId >= 0) {
        Cursor cursor = null;

        long msgId = 0;
        String where = "msg_id_on_server = " + bean.msgId;
        try {
          cursor = messageStore.query(MessageStore.columns, where);

          if (cursor != null) {
            int count = cursor.getCount();
            if (count > 0) {
              cursor.moveToFirst();
              // Column 0 is _id in MessageStore.columns, so the local id of the existing row is
              // returned and nothing is inserted.
              msgId = cursor.getLong(0);

              return msgId;
            }
          }

        } catch (android.database.SQLException e) {
          // A failed lookup is only logged, and the method goes on to insert a new row.
          Logger.logError("SnsDBManager", e.getLocalizedMessage());
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }
      }

    }

    ContentValues values = new ContentValues(6);
    values.put("msg_id_on_server", bean.msgId);
    // The type column stores bean.status and the status column stores bean.contentType;
    // loadByFriend reads them back from the same columns, so both values return to the fields they
    // came from.
    values.put("type", bean.status);
    values.put("status", bean.contentType);
    values.put("content", bean.content);
    values.put("time", bean.updateStamp);
    values.put("friend_id", bean.senderId);

    // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
    long oldmsgid = messageStore.insert(values);

    return oldmsgid;

  }

  public final ArrayList loadByFriend(long id) {
    ArrayList<TextMessage> array = new ArrayList<TextMessage>();
    Cursor cursor = null;

    String where = "friend_id = " + id;
    try {
      cursor = messageStore.query(MessageStore.columns, where);

      if (cursor != null && cursor.getCount() > 0) {

        cursor.moveToFirst();
        do {
          TextMessage bean = new TextMessage();
          // Indexes follow MessageStore.columns: 0 _id, 1 friend_id, 2 msg_id_on_server, 3 type, 4
          // content, 5 status, 6 time; receiverId gets the local _id.
          bean.receiverId = cursor.getLong(0);
          bean.msgId = cursor.getLong(2);
          bean.senderId = cursor.getLong(1);
          bean.status = cursor.getInt(3);
          bean.updateStamp = cursor.getLong(6);
          bean.content = cursor.getString(4);
          bean.contentType = cursor.getInt(5);

          array.add(bean);

        } while (cursor.moveToNext());

      }
    } catch (android.database.SQLException e) {
      Logger.logError("SnsDBManager", e.getLocalizedMessage());
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    // The list is empty when the friend has no rows or the query failed.
    return array;
  }

}
