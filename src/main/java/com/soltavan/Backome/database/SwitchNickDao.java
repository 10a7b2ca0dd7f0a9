/*
 * Caches a nickname for each jid in table_sw. replaceAll rebuilds the whole table from a list of
 * RobotInfo, updateNickname changes one stored entry, and getNickname reads it back. getNickname
 * falls back to the jid itself when no row matches or the read fails. createTable must run before
 * the other methods.
 */
package com.soltavan.Backome.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.soltavan.Backome.model.RobotInfo;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;

import java.util.List;

public class SwitchNickDao {
    private RouteDbHelper helper;
    
    public SwitchNickDao(RouteDbHelper helper) {
        this.helper = helper;
    }

    protected synchronized void createTable() {

        SQLiteDatabase db = helper.getReadableDatabase();
        db.enableWriteAheadLogging();

        db.execSQL("create table if not exists "
            + "table_sw"
            + "(id integer PRIMARY KEY autoincrement, "
            + "sw_jid varchar, "
            + "sw_nike varchar" + ");");
        CommonUtils.closeQuietly(db);
    }
    
    /**
     * Example: with no row for jid "r1", the method returns "r1". When several rows share a jid,
     * the first row the cursor yields wins. A stored NULL nickname comes back as null, not as the
     * jid.
     */
    public String getNickname(String jid) {
        Cursor cursor = null;
        SQLiteDatabase db = helper.getReadableDatabase();
        try {
            String nickName = jid;
            String sql = String.format("%s = ?", "sw_jid");
            cursor = db.query("table_sw", new String[]{"sw_nike",}, sql,
                new String[]{jid, }, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToNext();
                nickName = cursor.getString(cursor.getColumnIndex("sw_nike"));
            }

            return nickName;
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            CommonUtils.closeQuietly(cursor, db);
        }
        return jid;
    }

    /**
     * Deletes every row and then inserts one row per list entry, so an empty list leaves the table
     * empty. Duplicate jids in the list become duplicate rows, and getNickname then reads the
     * first one returned.
     */
    public void replaceAll(List<RobotInfo> list){
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("table_sw",null,null);
        for (RobotInfo robotInfo: list) {
            ContentValues values = new ContentValues();
            values.put("sw_jid", robotInfo.getContact().getJID());
            values.put("sw_nike", robotInfo.getContact().getmNickName());
            db.insert("table_sw", null, values);
        }
        CommonUtils.closeQuietly(db);
    }

    /**
     * Changes only rows that already exist. A jid with no row gets nothing stored, so getNickname
     * keeps returning the jid. The return inside try still runs the finally close.
     */
    public void updateNickname(String jid, String nickname) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("sw_nike", nickname);
            String sql = String.format("%s = ?", "sw_jid");
            db.update("table_sw", values, sql,
                new String[]{jid, });
            return;
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            CommonUtils.closeQuietly(db);
        }
    }
}
