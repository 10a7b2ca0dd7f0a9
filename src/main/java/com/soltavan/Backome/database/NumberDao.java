/*
 * Keeps a history of numbers in TABLE_NUMBER, together with the time each was last saved, and
 * reads back the most recent ones. saveNumber either refreshes the time of a stored number or
 * inserts it. queryNumbers sorts by that time, newest first, so a number saved again moves to the
 * front. createTable must run first; the other two methods log exceptions through Logger and
 * return normally.
 */
package com.soltavan.Backome.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.utils.RobotUtils;

import java.util.ArrayList;

public class NumberDao {
    private RouteDbHelper dbHelper;

    public NumberDao(RouteDbHelper dbHelper){
        this.dbHelper = dbHelper;
    }

    protected synchronized void createTable() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        db.enableWriteAheadLogging();
        db.execSQL("create table if not exists " + RouteDbHelper.TABLE_NUMBER + "("
                + RouteDbHelper.COLUMN_ID + " integer PRIMARY KEY autoincrement, "
                + RouteDbHelper.COLUMN_NUMBER + " varchar, "
                + RouteDbHelper.COLUMN_NUMBER_TIME + " int);");
        CommonUtils.closeQuietly(db);
    }

    /**
     * Suppose rows ordered newest first are A, B, C, D, E and only A passes isRobotJid: type 2
     * returns B, C, D and type 1 returns just A. When the query fails, the list stays empty or
     * partly filled.
     */
    public ArrayList<String> queryNumbers(int numberType) {
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(RouteDbHelper.TABLE_NUMBER, null, null,
                    null, null, null, RouteDbHelper.COLUMN_NUMBER_TIME + " DESC", null);
            // at most three of the most recent numbers; types 1, 2 and 0 filter, any other type keeps all
            while (cursor.moveToNext() && list.size() != 3) {
                String number = cursor.getString(cursor.getColumnIndex(RouteDbHelper.COLUMN_NUMBER));
                if (1 == numberType) {
                    if (RobotUtils.isRobotJid(number)) {
                        list.add(number);
                    }
                } else if (2 == numberType) {
                    if (!RobotUtils.isRobotJid(number)) {
                        list.add(number);
                    }
                } else if (0 == numberType) {
                    if (RobotUtils.isRobotJid(number)) {
                        list.add(number);
                    }
                } else {
                    list.add(number);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            CommonUtils.closeQuietly(cursor, db);
        }
        return list;
    }

    /**
     * Looks the number up first, so saveNumber never adds a second row for a number it has stored.
     * On a match, only number_time is set to the current milliseconds; otherwise a new row is
     * inserted with that time.
     */
    public void saveNumber(String number) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(RouteDbHelper.TABLE_NUMBER, null,
                    String.format("%s = ?", RouteDbHelper.COLUMN_NUMBER), new String[]{number}, null, null, null);
            if (cursor.getCount() > 0) {
                ContentValues cv = new ContentValues();
                cv.put(RouteDbHelper.COLUMN_NUMBER_TIME, System.currentTimeMillis());
                db.update(RouteDbHelper.TABLE_NUMBER, cv,
                        String.format("%s = ?", RouteDbHelper.COLUMN_NUMBER), new String[]{number});
            } else {
                ContentValues cv = new ContentValues();
                cv.put(RouteDbHelper.COLUMN_NUMBER, number);
                cv.put(RouteDbHelper.COLUMN_NUMBER_TIME, System.currentTimeMillis());
                db.insert(RouteDbHelper.TABLE_NUMBER, null, cv);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            CommonUtils.closeQuietly(cursor, db);
        }
    }
}
