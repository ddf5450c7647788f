/*
 * Keeps two tables with identical columns in one SQLite file. One holds the current server list
 * and the other holds bookmarked copies. saveServers swaps the whole list inside a transaction,
 * and the query methods turn rows back into Server objects through the shared query helper. The
 * values helper writes a Server's fields in the same column names that query reads back, so the
 * two must change together.
 */
package com.open.hotspot.vpn.free.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.open.hotspot.vpn.free.model.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * The loaded server list and the bookmarks. Bookmarks keep their own copy of each server, so
 * they outlive a reload of the list.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "servers.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_SERVERS = "servers";
    private static final String TABLE_BOOKMARKS = "bookmarks";
    /**
     * hostName is the primary key, so in either table a second row with the same host name
     * replaces the first instead of adding to it.
     */
    private static final String COLUMNS = "(hostName TEXT PRIMARY KEY, ip TEXT, city TEXT,"
            + " countryShort TEXT, countryLong TEXT, quality INTEGER, type INTEGER)";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_SERVERS + " " + COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_BOOKMARKS + " " + COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the bookmarks table along with the server list, so any change to
        // DATABASE_VERSION wipes the user's bookmarks.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SERVERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARKS);
        onCreate(db);
    }

    /**
     * Replaces the stored server list with the given one; bookmarks stay.
     */
    public void saveServers(List<Server> servers) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and all the inserts commit together. If one of them throws, endTransaction
        // rolls back and the previous list stays.
        db.beginTransaction();
        try {
            db.delete(TABLE_SERVERS, null, null);
            for (Server server : servers) {
                // With REPLACE, a host name that appears twice in the incoming list keeps only the
                // later entry.
                db.insertWithOnConflict(TABLE_SERVERS, null, values(server), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The first stored server of each country.
     */
    public ArrayList<Server> getUniqueCountries() {
        // The oldest row of each countryShort is chosen by smallest rowid. For example, rows
        // A(JP)=1, B(US)=2, C(JP)=3 give A and B. Rows with a null countryShort form one group of
        // their own. With no ORDER BY, the order of the result is whatever SQLite returns.
        return query("SELECT * FROM " + TABLE_SERVERS + " WHERE rowid IN"
                + " (SELECT MIN(rowid) FROM " + TABLE_SERVERS + " GROUP BY countryShort)");
    }

    public List<Server> getServersByCountry(String countryShort) {
        return query("SELECT * FROM " + TABLE_SERVERS + " WHERE countryShort = ?", countryShort);
    }

    public List<Server> getBookmarks() {
        return query("SELECT * FROM " + TABLE_BOOKMARKS);
    }

    public void addBookmark(Server server) {
        // Bookmarking a host that is already bookmarked overwrites its stored copy, so duplicates
        // never build up.
        getWritableDatabase().insertWithOnConflict(TABLE_BOOKMARKS, null, values(server), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteBookmark(Server server) {
        // Rows are matched by host name alone, so any bookmark with that host name is removed,
        // whichever Server object is passed.
        getWritableDatabase().delete(TABLE_BOOKMARKS, "hostName = ?", new String[]{server.getHostName()});
    }

    public long getCountBasic() {
        // Only rows of the server list are counted, not bookmarks. The string "0" is compared as 0
        // because the type column has INTEGER affinity.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_SERVERS, "type = ?", new String[]{"0"});
    }

    public long getCountAdditional() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_SERVERS, "type = ?", new String[]{"1"});
    }

    /**
     * The keys must match the column names in COLUMNS, which are also the names query looks up.
     */
    private static ContentValues values(Server server) {
        ContentValues values = new ContentValues();
        values.put("hostName", server.getHostName());
        values.put("ip", server.getIp());
        values.put("city", server.getCity());
        values.put("countryShort", server.getCountryShort());
        values.put("countryLong", server.getCountryLong());
        values.put("quality", server.getQuality());
        values.put("type", server.getType());
        return values;
    }

    /**
     * Columns are found by name, so the SELECT * column order does not matter, and a missing
     * column throws. The cursor is closed in finally even when that happens. No rows give an empty
     * list. The ArrayList return type lets HomeActivity put the result straight into an Intent.
     */
    private ArrayList<Server> query(String sql, String... args) {
        ArrayList<Server> servers = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                servers.add(new Server(
                        cursor.getString(cursor.getColumnIndexOrThrow("hostName")),
                        cursor.getString(cursor.getColumnIndexOrThrow("ip")),
                        cursor.getString(cursor.getColumnIndexOrThrow("city")),
                        cursor.getString(cursor.getColumnIndexOrThrow("countryShort")),
                        cursor.getString(cursor.getColumnIndexOrThrow("countryLong")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("quality")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("type"))));
            }
        } finally {
            cursor.close();
        }
        return servers;
    }
}
