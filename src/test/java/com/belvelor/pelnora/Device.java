/*
 * Gives the app an in-memory call log and contacts store by answering queries and inserts for the
 * system's call log and contacts authorities. call and contact insert rows through the app's
 * ContentResolver, which routes them to insert. The contacts and phone_lookup views derive the
 * columns the app asks for. update and delete change nothing, so rows only accumulate within a
 * test.
 */
package com.belvelor.pelnora;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The phone's call log and contacts (the device's part): SQLite tables behind the system's authorities. */
public final class Device extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path creates an in-memory database; its tables exist only as long as this
        // provider instance.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY, number, name, type INTEGER, duration INTEGER, date INTEGER, new)");
        db.execSQL("CREATE TABLE people(_id INTEGER PRIMARY KEY, display_name, in_visible_group INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY, contact_id INTEGER, data1, data2 INTEGER)");
        // has_phone_number is 1 when some data row points at the contact and 0 otherwise, so a
        // contact added with no numbers gets 0; lookup simply reuses _id.
        db.execSQL("CREATE VIEW contacts AS SELECT *, _id lookup, _id IN (SELECT contact_id FROM data) has_phone_number FROM people");
        // Pairs every stored number with its contact's display name, so a lookup by number returns
        // that name.
        db.execSQL("CREATE VIEW phone_lookup AS SELECT display_name, data1 number FROM data JOIN people p ON contact_id = p._id");
        return true;
    }

    /** calls, contacts, contacts/filter/Q (a word of the name starts with Q), data/phones, phone_lookup/N. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The first path segment names the table or view: calls, contacts, data (for data/phones)
        // or phone_lookup.
        List<String> path = uri.getPathSegments();
        SQLiteQueryBuilder q = new SQLiteQueryBuilder();
        q.setTables(path.get(0));
        List<String> values = new ArrayList<String>();
        if (path.get(0).equals("phone_lookup")) {
            q.appendWhere("number = ?");
            values.add(path.get(1));
        } else if (path.size() > 2) {
            // A space is put before the name and the pattern is "% Q%", so Q must start some word.
            // For example "bo" matches " Bob Stone" through SQLite's case-insensitive ASCII LIKE,
            // but not " Alice Smith".
            q.appendWhere("' ' || display_name LIKE ?");
            values.add("% " + path.get(2) + "%");
        }
        // The path's value is bound first because appendWhere's placeholder comes before the
        // caller's selection in the final WHERE clause; the caller's args follow in their own
        // order.
        if (args != null) values.addAll(Arrays.asList(args));
        return q.query(db, projection, selection, values.toArray(new String[0]), null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = uri.getPathSegments().get(0);
        // contacts is a view, so its inserts go to the people table. The returned URI ends in the
        // new row id, which contact() parses back out.
        return ContentUris.withAppendedId(uri, db.insertOrThrow(table.equals("contacts") ? "people" : table, null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Registers the phone's call log and contacts for the system's authorities. */
    static void install() {
        // Both authorities are served by this class's query and insert.
        Robolectric.setupContentProvider(Device.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(Device.class, ContactsContract.AUTHORITY);
    }

    /**
     * Each call() adds 1000 ms before storing, so the first call is dated 1500000001000 and every
     * later one is strictly newer; sorting by date then follows insertion order.
     */
    private static long time = 1500000000000L;

    /** A call in the phone's log, newer than the ones before. */
    static void call(String number, int type) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DURATION, 5);
        v.put(CallLog.Calls.DATE, time += 1000);
        Phone.app().getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    /** A contact with its numbers, given as type, number, type, number... */
    static void contact(String name, Object... typeNumbers) {
        ContentResolver r = Phone.app().getContentResolver();
        ContentValues v = new ContentValues();
        v.put("display_name", name);
        long id = ContentUris.parseId(r.insert(ContactsContract.Contacts.CONTENT_URI, v));
        // Arguments are read in pairs. A type must be an Integer and a number a String, otherwise
        // a ClassCastException is thrown; an odd count runs past the end of the array.
        for (int i = 0; i < typeNumbers.length; i += 2) {
            v = new ContentValues();
            v.put("contact_id", id);
            v.put("data2", (Integer) typeNumbers[i]);
            v.put("data1", (String) typeNumbers[i + 1]);
            r.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
        }
    }
}
