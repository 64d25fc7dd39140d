/*
 * Opens the app's SQLite database at schema version 1. On first open, onCreate builds tbl_inbox
 * with an integer primary key _id and the text columns message, body and time.
 */
package com.pelnora.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class InboxDbHelper extends SQLiteOpenHelper
{
	// Constructor
	public InboxDbHelper ( Context con )
	{

		super ( con, "db_pelnora", null, 1 );
	}

	@Override
	public void onCreate ( SQLiteDatabase db )
	{

		db.execSQL ( "create table tbl_inbox (_id integer primary key,message text,body text,time text);" );
	}

	@Override
	public void onUpgrade ( SQLiteDatabase db, int oldVersion, int newVersion )
	{

	}
}
