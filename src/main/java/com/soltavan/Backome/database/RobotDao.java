/*
 * Keeps a list of numbers for each robot in a one-column table named TABLE_ROBOT followed by the
 * robotId, so robotId r7 gives table_robotr7. replaceNumbers swaps the whole list and queryNumbers
 * reads it back; createTable must have run for that robotId first.
 */
package com.soltavan.Backome.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class RobotDao {
    private RouteDbHelper dbHelper;

    public RobotDao(RouteDbHelper dbHelper){
        this.dbHelper = dbHelper;
    }

    /**
     * All three methods build the name here, so they always address the same table for a given
     * robotId.
     */
    private String getTableName(String robotId){
        return CommonUtils.wrapWithBackticks(RouteDbHelper.TABLE_ROBOT.concat(robotId));
    }

    public synchronized void createTable(String robotId) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        db.enableWriteAheadLogging();
        db.execSQL("create table if not exists " + getTableName(robotId) + "("
                + RouteDbHelper.COLUMN_NUMBER + " varchar);");
        CommonUtils.closeQuietly(db);
    }

    public ArrayList<String> queryNumbers(String robotId) {
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(getTableName(robotId), null, null,
                    null, null, null, null);
            // With no ORDER BY, rows come back in SQLite's order; a missing table is logged and
            // gives an empty list.
            while (cursor.moveToNext()) {
                list.add(cursor.getString(cursor.getColumnIndex(RouteDbHelper.COLUMN_NUMBER)));

            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            CommonUtils.closeQuietly(cursor, db);
        }
        return list;
    }

    public void replaceNumbers(String robotId, List<String> list) {
        final String tableName = getTableName(robotId);
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // The delete and the inserts run in one transaction, and setTransactionSuccessful before
        // endTransaction commits them together.
        db.beginTransaction();
        db.delete(tableName, null, null );
        for(String number: list){
            ContentValues values = new ContentValues();
            values.put(RouteDbHelper.COLUMN_NUMBER, number);
            db.insert(tableName, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        CommonUtils.closeQuietly(db);
    }
}
