/*
 * Opens the local SQLite database "egamesns" at schema version 1 and, when the file is first
 * created, builds the single message table whose column order MessageStore.columns follows.
 */
package cn.egame.terminal.snsplatform.server.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.egame.terminal.snsplatform.log.Logger;

/**
 * Creates and opens the local message database.
 * 
 */
final class MessageDbHelper extends SQLiteOpenHelper {

	MessageDbHelper(final Context context) {
		super(context, "egamesns", null, 1);
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		// create message table
		db.execSQL("create table if not exists message (_id integer primary key autoincrement, friend_id integer,msg_id_on_server integer, type integer,content text,status integer,time integer);");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		// Only logs the version change; the message table and its rows are left as they are.
		Logger.logDebug(
				"SnsDBHelper",
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
	}
}
