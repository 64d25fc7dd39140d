/*
 * Cursor factory for SQLiteDatabase that builds plain SQLiteCursor objects and, when enabled,
 * first writes each query's text to the debug log under the "SQL Log" tag.
 */
package com.orm.b;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

/**
 * A factory to produce Logging Cursors
 */

public final class c implements SQLiteDatabase.CursorFactory {
    /**
     * Fixed at construction; the no-argument constructor leaves logging off.
     */
    private boolean logQueries;

    public c() {
        super();
        logQueries = false;
    }

    public c(boolean logQueries) {
        this.logQueries = logQueries;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        if (this.logQueries) {
            Log.d("SQL Log", query.toString());
        }
        return new SQLiteCursor(db, masterQuery, editTable, query);
    }
}
