/*
 * Creates the one message table of the local SQLite database on first open; the store reads the
 * table and content-column names from here for every insert, update and query.
 */
package cn.egame.terminal.snsplatform.server.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.egame.terminal.snsplatform.log.Logger;

final class DbOpenHelper extends SQLiteOpenHelper{
	private static final String DATABASE_NAME = "egamesns";
	private static final int DATABASE_VERSION = 1;
	public static final String TABLE_NAME = "message";
	public static final String COLUMN_CONTENT = "content";
	
    DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// The column order here matches MessageStore.COLUMNS, which callers rely on for cursor
		// indexes; "if not exists" makes a repeated run harmless.
		db.execSQL("create table if not exists " + TABLE_NAME
				+ " (_id integer primary key autoincrement, "
				+ "friend_id integer,"
				+ "msg_id_on_server integer, "
				+ "type integer," + COLUMN_CONTENT + " text,"
				+ "status integer,"
				+ "time integer);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only writes a debug log line; the table is left as it is.
		Logger.logDebug("SnsDBHelper", "Upgrading database from version " +
				oldVersion + " to " + newVersion + ", which will destroy all old data");
	}
}
