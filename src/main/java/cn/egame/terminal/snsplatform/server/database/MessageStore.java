/*
 * Runs insert, update and query calls on the message table, and each call opens the database
 * through the helper first; COLUMNS lists the table's columns in index order for callers reading
 * cursors.
 */
package cn.egame.terminal.snsplatform.server.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class MessageStore {
	protected final static String[] COLUMNS = new String[] { "_id", "friend_id",
		"msg_id_on_server", "type", "content", "status", "time" };
	private final Context context;
	private SQLiteDatabase database;
	private DbOpenHelper dbHelper;
	

	public MessageStore(Context context) {
		this.context = context;
		dbHelper = new DbOpenHelper(context);
	}

	private void openDatabase() {
		// getWritableDatabase creates the table on first use and returns the cached open database
		// after that, so calling it before every operation is cheap.
		database = dbHelper.getWritableDatabase();
	}

	public int update(ContentValues values, String whereClause) {
		openDatabase();
		return this.database
				.update(DbOpenHelper.TABLE_NAME, values, whereClause, null);
	}

	public long insert(ContentValues values) {
		openDatabase();
		return this.database.insert(DbOpenHelper.TABLE_NAME,
				DbOpenHelper.COLUMN_CONTENT, values);
	}

	public Cursor query(String[] columns, String selection) {
		openDatabase();
		return database.query(DbOpenHelper.TABLE_NAME, columns, selection,
				null, null, null, null);
	}
	
}
