/*
 * Keeps SSID history with the time each SSID was last recorded, so that getSsids can return the
 * three most recent ones. recordSsid refreshes the timestamp of a row that already exists or
 * inserts a new one, so it adds no duplicate SSIDs itself. createTable must have run first.
 * getSsids and recordSsid log any exception and close their cursor and database in finally.
 */
package com.soltavan.Backome.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;

import java.util.ArrayList;

public class SsidHistoryDao {
    private RouteDbHelper helper;

    public SsidHistoryDao(RouteDbHelper helper) {
        this.helper = helper;
    }

    protected synchronized void createTable() {
        SQLiteDatabase db = helper.getReadableDatabase();
        db.enableWriteAheadLogging();
        // ssid_time holds System.currentTimeMillis values written by recordSsid.
        db.execSQL("create table if not exists table_ssid(id integer PRIMARY KEY autoincrement, ssid varchar, ssid_time int);");
        db.close();
        CommonUtils.closeQuietly(db);
    }

    public ArrayList<String> getSsids() {
        ArrayList<String> ssids = new ArrayList<>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // Newest first, capped at three rows. For example, if A, B, C and D were recorded at
            // times 1, 2, 3 and 4, the result is D, C, B. If a read fails, whatever was gathered
            // so far is returned, possibly an empty list.
            cursor = db.query("table_ssid", null, null, null, null, null, "ssid_time DESC", "3");
            while (cursor.moveToNext()) {
                ssids.add(cursor.getString(cursor.getColumnIndex("ssid")));
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            CommonUtils.closeQuietly(cursor, db);
        }

        return ssids;
    }

    public void recordSsid(String ssid) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // The same "ssid = ?" clause serves both the existence check and the update.
            String sql = String.format("%s = ?", "ssid");
            cursor = db.query("table_ssid", null, sql, new String[]{ssid, }, null, null, null);
            // Any existing match means only the timestamp is touched, so recording the same SSID
            // again moves it to the top of getSsids.
            if (cursor.getCount() > 0) {
                ContentValues values = new ContentValues();
                values.put("ssid_time", System.currentTimeMillis());
                db.update("table_ssid", values, sql, new String[]{ssid, });
            } else {
                ContentValues values = new ContentValues();
                values.put("ssid", ssid);
                values.put("ssid_time", System.currentTimeMillis());
                db.insert("table_ssid", null, values);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            CommonUtils.closeQuietly(cursor, db);
        }
    }

}
