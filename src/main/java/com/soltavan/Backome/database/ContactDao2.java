/*
 * Stores one contact row per account in a separate SQLite table, using database handles from the
 * shared helper. createTable must run for an account before insert, update or getContact use that
 * account's table. Each of those four methods is synchronized on this DAO, opens its own database,
 * enables write-ahead logging and closes the database before returning. getContact reads back the
 * last row of the table, and update finds its row by user_jid, which the schema declares unique.
 */
package com.soltavan.Backome.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soltavan.Backome.model.ContactStruct;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;

import java.util.Locale;

/**
 * Each account has its own table, user_table followed by account, and every method here builds that
 * name the same way.
 */
public class ContactDao2 {
    private RouteDbHelper helper;

    public ContactDao2(RouteDbHelper helper) {
        this.helper = helper;
    }

    
    /**
     * Copies the five named columns of the cursor's current row into the given struct and returns
     * that same object. The cursor must already be on a row and must include every one of these
     * columns, which getContact ensures by selecting all of them.
     */
    private synchronized ContactStruct fillContact(Cursor cursor, ContactStruct contactStruct) {

        contactStruct.setmId(cursor.getInt(cursor.getColumnIndex("id")));
        contactStruct.setmUserJid(cursor.getString(cursor.getColumnIndex("user_jid")));
        contactStruct.setmUserName(cursor.getString(cursor.getColumnIndex("user_name")));
        contactStruct.setmUserAvatarPath(cursor.getString(cursor.getColumnIndex("user_avatar_path")));
        contactStruct.setmUserAvatar(cursor.getBlob(cursor.getColumnIndex("user_avatar_byte")));

        return contactStruct;
    }

    /**
     * Returns true when SQLite reports a row id of zero or more, since insert yields -1 on
     * failure. Because user_jid is unique, inserting a jid that is already stored fails and
     * returns false instead of replacing the old row.
     */
    protected synchronized boolean insert(ContactStruct contactStruct, String account){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.enableWriteAheadLogging();

        ContentValues contentValues = new ContentValues();
        contentValues.put("user_jid", contactStruct.getmUserJid());
        contentValues.put("user_name", contactStruct.getmUserName());
        contentValues.put("user_avatar_path", contactStruct.getmUserAvatarPath());
        contentValues.put("user_avatar_byte", contactStruct.getmUserAvatar());
        boolean result = db.insert(CommonUtils.wrapWithBackticks("user_table".concat(account)), null, contentValues) >= 0;
        CommonUtils.closeQuietly(db);
        return result;
    }

    /**
     * The "if not exists" clause makes repeat calls for the same account harmless. The unique
     * user_jid column is what update's where clause relies on.
     */
    protected synchronized void createTable(String account){
        SQLiteDatabase db = helper.getReadableDatabase();
        db.enableWriteAheadLogging();
        String sql = "create table if not exists " + CommonUtils.wrapWithBackticks("user_table".concat(account))+"(" +
                "id integer primary key autoincrement, " +
                "user_jid varchar(256) default null unique, " +
                "user_name varchar(256) default null, " +
                "user_avatar_path varchar(256) default null, "+
                "user_avatar_byte blob default null " +")";
        db.execSQL(sql);
        CommonUtils.closeQuietly(db);
    }

    /**
     * Returns the row that moveToLast reaches in an unordered SELECT, or null. On an empty table
     * moveToLast returns false and the column reads throw. A missing table makes rawQuery throw.
     * Either way the exception is logged and null is returned.
     */
    protected synchronized ContactStruct getContact(String account){

        SQLiteDatabase db = helper.getReadableDatabase();

        ContactStruct contactStruct = null;
        Cursor cursor = null;
        try {
            db.enableWriteAheadLogging();

            String sql = String.format(Locale.US, "SELECT * FROM %s ", CommonUtils.wrapWithBackticks("user_table".concat(account)));

            cursor = db.rawQuery(sql, null);

            cursor.moveToLast();

            contactStruct = fillContact(cursor, new ContactStruct());


        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            CommonUtils.closeQuietly(cursor, db);
        }

        return contactStruct;
    }
    
    /**
     * Overwrites all four data columns of the row whose user_jid equals the struct's jid, and
     * never inserts. The result is true only if at least one row changed, so an unknown jid gives
     * false. String.valueOf turns a null jid into the text "null".
     */
    protected synchronized boolean update(ContactStruct contactStruct, String account) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.enableWriteAheadLogging();

        ContentValues contentValues = new ContentValues();
        contentValues.put("user_jid", contactStruct.getmUserJid());
        contentValues.put("user_name", contactStruct.getmUserName());
        contentValues.put("user_avatar_path", contactStruct.getmUserAvatarPath());
        contentValues.put("user_avatar_byte", contactStruct.getmUserAvatar());

        boolean result = db.update(CommonUtils.wrapWithBackticks("user_table".concat(account)), contentValues, "user_jid= ?", new String[]{String.valueOf(contactStruct.getmUserJid())}) > 0;
        CommonUtils.closeQuietly(db);
        return result;
    }
}
