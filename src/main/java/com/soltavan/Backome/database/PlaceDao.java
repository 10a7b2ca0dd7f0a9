/*
 * Stores a list of places, each a number and a name, in TABLE_PLACE and reads it back.
 * replacePlaces empties the table and inserts the given list, so once it returns the table holds
 * just that list. queryPlaces returns the rows as PlaceBean objects filled by readPlace.
 * createTable must run first.
 */
package com.soltavan.Backome.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soltavan.Backome.model.PlaceBean;
import com.soltavan.Backome.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaceDao {
    private RouteDbHelper dbHelper;

    public PlaceDao(RouteDbHelper dbHelper){
        this.dbHelper = dbHelper;
    }

    /**
     * 读出位置
     * @param cursor cursor
     * @param bean bean
     */
    private synchronized void readPlace(Cursor cursor, PlaceBean bean) {
        bean.setPlace_num(cursor.getString(cursor.getColumnIndex(RouteDbHelper.COLUMN_PLACE_NUM)));
        bean.setPlace_name(cursor.getString(cursor.getColumnIndex(RouteDbHelper.COLUMN_PLACE_NAME)));
    }

    protected synchronized void createTable() {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        db.enableWriteAheadLogging();
        db.execSQL("create table if not exists " + RouteDbHelper.TABLE_PLACE + "("
                + RouteDbHelper.COLUMN_ID + " integer PRIMARY KEY autoincrement, "
                + RouteDbHelper.COLUMN_PLACE_NUM + " varchar, "
                + RouteDbHelper.COLUMN_PLACE_NAME + " varchar);");
        CommonUtils.closeQuietly(db);
    }

    protected ArrayList<PlaceBean> queryPlaces(){
        ArrayList<PlaceBean> list = new ArrayList<>();
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // With no ORDER BY, rows come back in SQLite's order, and a missing table makes rawQuery
        // throw to the caller.
        Cursor cursor = db.rawQuery("select * from " + RouteDbHelper.TABLE_PLACE, null);
        while (cursor.moveToNext()){
            PlaceBean bean = new PlaceBean();
            readPlace(cursor, bean);
            list.add(bean);
        }
        CommonUtils.closeQuietly(cursor, db);
        return list;
    }

    /**
     * The delete and each insert run as separate statements with no transaction. An empty list
     * leaves the table empty.
     */
    protected void replacePlaces(List<PlaceBean> places) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.delete(RouteDbHelper.TABLE_PLACE, null, null);
        for(PlaceBean place: places){
            ContentValues values = new ContentValues();
            values.put(RouteDbHelper.COLUMN_PLACE_NUM, place.getPlace_num());
            values.put(RouteDbHelper.COLUMN_PLACE_NAME, place.getPlace_name());
            db.insert(RouteDbHelper.TABLE_PLACE, null, values);
        }
        CommonUtils.closeQuietly(db);
    }
}
