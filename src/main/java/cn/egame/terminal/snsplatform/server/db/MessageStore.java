/*
 * Wraps the message table for MessageManager: each call first gets the writable database from
 * MessageDbHelper, then passes the caller's where string to SQLiteDatabase with no bound
 * arguments. The columns array fixes the index order that cursor readers depend on.
 */
package cn.egame.terminal.snsplatform.server.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 消息存储表
 * 
 */
public final class MessageStore {
	private final Context context;

	private MessageDbHelper dbHelper;

	protected static final String[] columns = { "_id", "friend_id",
			"msg_id_on_server", "type", "content", "status", "time" };

	public MessageStore(final Context ctx) {
		context = ctx;
		dbHelper = new MessageDbHelper(context);
	}

	private SQLiteDatabase database;

	private void openDatabase() {
		// SQLiteOpenHelper keeps the opened database and returns it again on later calls; the
		// first open of a new file runs onCreate.
		database = dbHelper.getWritableDatabase();
	}

	public final int update(final ContentValues values, final String where) {
		openDatabase();

		return database.update("message", values, where, null);
	}

	/**
	 * 插入数据
	 */
	public final long insert(final ContentValues values) {
		openDatabase();

		// Naming "content" as the null column lets an empty ContentValues still insert a row.
		return database.insert("message", "content", values);
	}

	/**
	 * 查询数据
	 */
	public final Cursor query(final String[] cols, final String where) {
		openDatabase();
		// The caller owns the returned cursor and must close it.
		Cursor mCursor = database.query("message", cols, where, null, null,
				null, null);

		return mCursor;
	}

}
