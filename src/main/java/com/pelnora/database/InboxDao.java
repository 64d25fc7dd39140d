/*
 * Reads and writes rows of tbl_inbox through InboxDbHelper. Each public method opens the writable
 * database with openDatabase, runs one query, insert or delete, closes its cursor and then closes
 * the helper. No connection stays open between calls, so db only holds a usable handle inside a
 * call.
 */
package com.pelnora.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelnora.models.InboxMessage;

import java.sql.SQLException;
import java.util.ArrayList;

public final class InboxDao
{

	private SQLiteDatabase db;
	private InboxDbHelper helper;

	public InboxDao ( Context context ) 
	{
		helper = new InboxDbHelper ( context );
	}

	private InboxDao 	openDatabase ( ) throws SQLException
	{
		db = helper.getWritableDatabase ( );

		return ( this );
	}

	public void deleteFirstMessage ( )
	{
		try
		{
			openDatabase ( );

			// The query has no ORDER BY, so the row removed is whichever one SQLite returns first,
			// not one chosen by its time column.
			Cursor cursor = this.db.query ( "tbl_inbox" , null,null, null, null, null, null );
			// An empty table has no first row, and nothing is deleted.
			if ( cursor.moveToPosition ( 0 ) )
			this.db.delete ( "tbl_inbox", "_id=" + cursor.getInt ( cursor.getColumnIndex ( "_id" ) ), null );
			cursor.close ( );
			helper.close();
		}catch(SQLException ex)
		{
			ex.printStackTrace ( );
		}
	}
	public void addMessage ( String message, String body, String time )
	{
		ContentValues values = new ContentValues ( );
		try
		{
			openDatabase ( );

			values.put ( "message", message );
			values.put ( "body", body );
			values.put ( "time", time );

			// _id is not supplied, so SQLite assigns it as the integer primary key.
			this.db.insert ( "tbl_inbox", null, values );
			 
			 helper.close();
		}
		catch(SQLException ex) 
		{
			ex.printStackTrace ( );
		}
	}

	public int  getMessageCount ( )
	{

		int inboxMessageCount = 0;


		ArrayList <InboxMessage> inboxList = new ArrayList<>( );
		try
		{
			openDatabase ( );

			Cursor cursor = this.db.query ( "tbl_inbox" , null,null, null, null, null, null );

			inboxMessageCount = cursor.getCount ( );

			cursor.close ( );

			helper.close();
		}
		catch(SQLException ex) 
		{
			ex.printStackTrace ( );
		}

		return inboxMessageCount;

	}

	public ArrayList <InboxMessage> getMessages ( )
	{

		ArrayList <InboxMessage> inboxList = new ArrayList<>( );
		try
		{
			openDatabase ( );
			InboxMessage inboxMessage;
			Cursor cursor = this.db.query ( "tbl_inbox" , null,null, null, null, null, null );

			for (int i = 0; i < cursor.getCount ( ); i++ )
			{
				cursor.moveToPosition ( i ); 
				inboxMessage = new InboxMessage ( cursor.getString ( cursor.getColumnIndex ( "message" ) ),
									cursor.getString ( cursor.getColumnIndex ( "body" ) ),
									cursor.getString ( cursor.getColumnIndex ( "time" ) ));
				inboxList.add ( inboxMessage );
			}
			cursor.close ( );

			 helper.close();
		}
		catch(SQLException ex) 
		{
			ex.printStackTrace ( );
		}

		// An empty table gives an empty list, never null.
		return inboxList;

	}
	
}
