/*
 * Stores and reads each robot's contacts in SQLite, one table per robotId, named
 * TABLE_CONTACT_LIST followed by the id: robotId r7 gives contact_List_tabler7. Each method gets a
 * database from the shared RouteDbHelper, runs its statement and hands the database to
 * CommonUtils.closeQuietly before it returns. All methods except the constructor are synchronized
 * on this instance, so calls run one at a time. createContactTable must have run for a robotId
 * before the other methods can use its table. readContact maps one cursor row onto a ContactStruct
 * for the query methods, and rows are matched by user_jid, which the table keeps unique.
 */
package com.soltavan.Backome.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.soltavan.Backome.model.ContactStruct;
import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.RobotUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactDao {

    /**
     * The same helper is shared with the other DAOs built by DatabaseManager; every method here
     * asks it for a database and passes that database to closeQuietly itself.
     */
    private RouteDbHelper dbHelper;

    public ContactDao(RouteDbHelper dbHelper){
        this.dbHelper = dbHelper;
    }

    /**
     * Copies the six columns of the cursor's current row into contact. The caller must position
     * the cursor, and the row must come from a SELECT * so that every column name resolves.
     */
    private synchronized void readContact (Cursor cursor, ContactStruct contact) {
        contact.setmId(cursor.getInt(cursor.getColumnIndex(RouteDbHelper.COLUMN_ID)));
        contact.setmUserJid(cursor.getString(cursor.getColumnIndex(RouteDbHelper.COLUMN_USER_JID)));
        contact.setmUserName(cursor.getString(cursor.getColumnIndex(RouteDbHelper.COLUMN_USER_NAME)));
        contact.setmNickName(cursor.getString(cursor.getColumnIndex(RouteDbHelper.COLUMN_NICK_NAME)));
        contact.setmUserAvatarPath(cursor.getString(cursor.getColumnIndex(RouteDbHelper.COLUMN_USER_AVATAR_PATH)));
        contact.setmUserAvatar(cursor.getBlob(cursor.getColumnIndex(RouteDbHelper.COLUMN_USER_AVATAR_BYTE)));
    }

    /**
     * Inserts one contact with all five value columns, nulls included, and leaves id to
     * autoincrement. Returns false when insert reports -1, which happens for example when the jid
     * is already stored, because user_jid is unique.
     */
    protected synchronized boolean insertContact (ContactStruct contact, String robotId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.enableWriteAheadLogging();
        ContentValues cv = new ContentValues();
        cv.put(RouteDbHelper.COLUMN_USER_JID, contact.getmUserJid());
        cv.put(RouteDbHelper.COLUMN_USER_NAME, contact.getmUserName());
        cv.put(RouteDbHelper.COLUMN_NICK_NAME, contact.getmNickName());
        cv.put(RouteDbHelper.COLUMN_USER_AVATAR_PATH, contact.getmUserAvatarPath());
        cv.put(RouteDbHelper.COLUMN_USER_AVATAR_BYTE, contact.getmUserAvatar());
        boolean ret = db.insert(CommonUtils.wrapWithBackticks(RouteDbHelper.TABLE_CONTACT_LIST.concat(robotId)), null, cv) >= 0;
        CommonUtils.closeQuietly(db);
        return ret;
    }


    /**
     * Inserts the contacts in list order with the same column set as insertContact, on one
     * database for the whole list. An empty list inserts nothing and returns false.
     */
    protected synchronized boolean insertContacts (List<ContactStruct> contacts, String robotId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.enableWriteAheadLogging();
        // the result reflects only the last insert; failed rows do not stop the loop
        boolean ret = false;
        for (ContactStruct contact : contacts) {
            ContentValues cv = new ContentValues();
            cv.put(RouteDbHelper.COLUMN_USER_JID, contact.getmUserJid());
            cv.put(RouteDbHelper.COLUMN_USER_NAME, contact.getmUserName());
            cv.put(RouteDbHelper.COLUMN_NICK_NAME, contact.getmNickName());
            cv.put(RouteDbHelper.COLUMN_USER_AVATAR_PATH, contact.getmUserAvatarPath());
            cv.put(RouteDbHelper.COLUMN_USER_AVATAR_BYTE, contact.getmUserAvatar());
            ret = db.insert(CommonUtils.wrapWithBackticks(RouteDbHelper.TABLE_CONTACT_LIST.concat(robotId)), null, cv) >= 0;
        }
        CommonUtils.closeQuietly(db);
        return ret;
    }


    /**
     * Deletes every row of the robot's table but keeps the table itself. The result is true
     * whenever execSQL returns; an exception, such as one for a missing table, is not caught here
     * and reaches the caller after the finally block has handed the database to closeQuietly.
     */
    protected synchronized boolean clearContacts (String robotId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.enableWriteAheadLogging();
        String sql = "delete from " + CommonUtils.wrapWithBackticks(RouteDbHelper.TABLE_CONTACT_LIST.concat(robotId));
        try {
            db.execSQL(sql);
        } finally {
            CommonUtils.closeQuietly(db);
        }
        return true;
    }


    /**
     * Creates the robot's contact table and a unique index on user_jid. Both statements use if not
     * exists, so calling this again for the same robotId changes nothing.
     */
    protected synchronized void createContactTable (String robotId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.enableWriteAheadLogging();
        StringBuilder sql = new StringBuilder();
        sql.append("create table if not exists ");
        sql.append(CommonUtils.wrapWithBackticks(RouteDbHelper.TABLE_CONTACT_LIST.concat(robotId)));
        sql.append("(");
        sql.append(RouteDbHelper.COLUMN_ID);
        sql.append(" integer primary key autoincrement, ");
        // Because user_jid is unique, a second insert of the same jid fails, and replaceContacts
        // can swap a row out by its jid.
        sql.append(RouteDbHelper.COLUMN_USER_JID).append(" varchar(256) default null unique, ");
        sql.append(RouteDbHelper.COLUMN_USER_NAME).append(" varchar(256) default null, ");
        sql.append(RouteDbHelper.COLUMN_NICK_NAME).append(" varchar(256) default null, ");
        sql.append(RouteDbHelper.COLUMN_USER_AVATAR_PATH).append(" varchar(256) default null, ");
        sql.append(RouteDbHelper.COLUMN_USER_AVATAR_BYTE).append(" blob default null ");
        sql.append(")");
        String createIndexSql = "create unique index if not exists ia on "
                + CommonUtils.wrapWithBackticks(RouteDbHelper.TABLE_CONTACT_LIST.concat(robotId)) + "("
                + RouteDbHelper.COLUMN_USER_JID + ")";
        // The table statement has to run first, because the index statement names that table and
        // would fail if it did not exist.
        db.execSQL(sql.toString());
        db.execSQL(createIndexSql);
        CommonUtils.closeQuietly(db);
    }


    /**
     * Deletes the row whose id equals contact.getmId(); no other field of contact is read. Returns
     * false only when execSQL throws, so an id that matches no row still returns true.
     */
    protected synchronized boolean deleteContactById(ContactStruct contact, String robotId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.enableWriteAheadLogging();
        boolean ret = true;
        // Locale.US keeps the digits of %d in ASCII whatever the device locale is; an id of 12
        // gives the condition id='12'.
        String sql = String.format(Locale.US, "DELETE FROM %s WHERE %s='%d'", CommonUtils.wrapWithBackticks(
                RouteDbHelper.TABLE_CONTACT_LIST.concat(robotId)), RouteDbHelper.COLUMN_ID, contact.getmId());
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            CommonUtils.closeQuietly(db);
        }
        return ret;
    }



    /**
     * Deletes the row with the given jid, passing the jid as a bound argument rather than placing
     * it in the SQL text. As with deleteContactById, a jid that matches nothing still returns
     * true.
     */
    protected synchronized boolean deleteContactByJid(String jid, String robotId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.enableWriteAheadLogging();
        boolean ret = true;
        String sql = String.format(Locale.US, "DELETE FROM %s WHERE %s=?", CommonUtils.wrapWithBackticks(
                RouteDbHelper.TABLE_CONTACT_LIST.concat(robotId)), RouteDbHelper.COLUMN_USER_JID);
        try {
            // String.valueOf on a null jid yields the text null, so the bound argument is never a
            // Java null.
            db.execSQL(sql, new Object[]{String.valueOf(jid)});
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            CommonUtils.closeQuietly(db);
        }
        return ret;
    }



    /**
     * Deletes each jid in turn on one open database. A failing delete is printed and sets the
     * result to false, but the loop goes on, so later jids are still deleted. An empty list
     * returns true.
     */
    protected synchronized boolean deleteContactsByJid (List<String> jids, String robotId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.enableWriteAheadLogging();
        boolean ret = true;
        for (String jid : jids) {
            // The statement text is the same for every jid; only the bound argument changes.
            String sql = String.format(Locale.US, "DELETE FROM %s WHERE %s=?", CommonUtils.wrapWithBackticks(
                    RouteDbHelper.TABLE_CONTACT_LIST.concat(robotId)), RouteDbHelper.COLUMN_USER_JID);
            try {
                db.execSQL(sql, new Object[]{String.valueOf(jid)});
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;
            }
        }
        CommonUtils.closeQuietly(db);
        return ret;
    }


    /**
     * Returns every contact of the robot, each in a new ContactStruct, in the order SQLite yields
     * them. When rawQuery throws SQLiteException, for instance because the table was never
     * created, the empty list is returned.
     */
    protected synchronized List<ContactStruct> queryContacts(String robotId) {
        List<ContactStruct> results = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.enableWriteAheadLogging();
        String sql = String.format(Locale.US, "SELECT * FROM %s ", CommonUtils.wrapWithBackticks(
                RouteDbHelper.TABLE_CONTACT_LIST.concat(robotId)));

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
        } catch (SQLiteException e) {
            CommonUtils.closeQuietly(db);
            return results;
        }
        // An empty result skips the loop; otherwise moveToFirst followed by isAfterLast and
        // moveToNext visits each row once.
        if (cursor!= null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                ContactStruct contact = new ContactStruct();
                readContact(cursor, contact);
                results.add(contact);
                cursor.moveToNext();
            }
        }
        CommonUtils.closeQuietly(cursor, db);
        return results;
    }


    /**
     * This method is synchronized, like the rest of the class. When the query fails or finds
     * no row, the JSON is built from the jid alone.
     */
    public synchronized String getContactJson(String robotId, String userJid){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.enableWriteAheadLogging();
        String sql = String.format(Locale.US, "SELECT * FROM %s WHERE %s=?", CommonUtils.wrapWithBackticks(
                RouteDbHelper.TABLE_CONTACT_LIST.concat(robotId)), RouteDbHelper.COLUMN_USER_JID);
        Cursor cursor;
        try{
            cursor = db.rawQuery(sql, new String[]{String.valueOf(userJid)});
        }catch (SQLiteException e){
            e.printStackTrace();
            CommonUtils.closeQuietly(db);
            return RobotUtils.jidToContactJson(userJid);
        }
        try {
            if (cursor != null && cursor.getCount() > 0) {
                ContactStruct contact = new ContactStruct();
                cursor.moveToFirst();
                // Every row is read into the same contact, so the last row wins; since user_jid is
                // unique, at most one row can match.
                while (!cursor.isAfterLast()) {
                    readContact(cursor, contact);
                    cursor.moveToNext();
                }
                return RobotUtils.contactToJson(contact);
            }else {
                return RobotUtils.jidToContactJson(userJid);
            }
        }finally {
            // The return value is computed before this finally block runs, so the cursor and the
            // database are closed on both branches.
            CommonUtils.closeQuietly(cursor, db);
        }

    }

    /**
     * Looks up one contact by jid and returns it, or returns null when the query throws
     * SQLiteException or finds no row.
     */
    protected synchronized ContactStruct queryContact(String robotId, String userJid){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.enableWriteAheadLogging();
        String sql = String.format(Locale.US, "SELECT * FROM %s WHERE %s=?", CommonUtils.wrapWithBackticks(
                RouteDbHelper.TABLE_CONTACT_LIST.concat(robotId)), RouteDbHelper.COLUMN_USER_JID);
        Cursor cursor;
        try{
            cursor = db.rawQuery(sql, new String[]{String.valueOf(userJid)});
        }catch (SQLiteException e){
            e.printStackTrace();
            CommonUtils.closeQuietly(db);
            return null;
        }
        ContactStruct contact = null;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                // A new ContactStruct is made for each row, so the last row is the one returned;
                // with the unique jid there is at most one.
                contact = new ContactStruct();
                readContact(cursor, contact);
                cursor.moveToNext();
            }
        }
        CommonUtils.closeQuietly(cursor, db);
        return contact;
    }


    /**
     * Updates the row whose user_jid equals the contact's jid and writes only the non-null fields,
     * so a null name, nick name, path or avatar leaves the stored value as it is. Returns true
     * when at least one row changed. A SQLiteException, such as one for a missing table, is
     * swallowed and gives false.
     */
    protected synchronized boolean updateContact (ContactStruct contact, String robotId) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        db.enableWriteAheadLogging();
        ContentValues cv = new ContentValues();
        // Writing the jid, which the where clause matches anyway, keeps cv non-empty when every
        // other field is null; SQLiteDatabase.update rejects an empty ContentValues.
        cv.put(RouteDbHelper.COLUMN_USER_JID, contact.getmUserJid());
        if (contact.getmUserName() != null) {
            cv.put(RouteDbHelper.COLUMN_USER_NAME, contact.getmUserName());
        }
        if (contact.getmNickName() != null) {
            cv.put(RouteDbHelper.COLUMN_NICK_NAME, contact.getmNickName());
        }
        if (contact.getmUserAvatarPath() != null) {
            cv.put(RouteDbHelper.COLUMN_USER_AVATAR_PATH, contact.getmUserAvatarPath());
        }
        if (contact.getmUserAvatar() != null) {
            cv.put(RouteDbHelper.COLUMN_USER_AVATAR_BYTE, contact.getmUserAvatar());
        }
        String whereClause = RouteDbHelper.COLUMN_USER_JID + "= ?";
        int updateRet = 0;
        try {
            updateRet = db.update(CommonUtils.wrapWithBackticks(
                    RouteDbHelper.TABLE_CONTACT_LIST.concat(robotId)), cv, whereClause,
                    new String[]{String.valueOf(contact.getmUserJid())});
        } catch (SQLiteException e) {
        }
        CommonUtils.closeQuietly(db);
        return updateRet > 0;
    }


    /**
     * Writes each contact with REPLACE keyed on the unique user_jid. A new jid is inserted; for an
     * existing jid, the old row is deleted and a new row is inserted with a new id. Columns left
     * out of cv because their field is null take their default null in the new row and do not keep
     * the old value. Returns false if any replace returns -1, and a null robotId returns false
     * before the database is opened.
     */
    protected synchronized boolean replaceContacts (List<ContactStruct> contacts, String robotId) {
        if (robotId == null) {
            return false;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.enableWriteAheadLogging();
        boolean ret = true;
        for (ContactStruct contact : contacts) {
            ContentValues cv = new ContentValues();
            cv.put(RouteDbHelper.COLUMN_USER_JID, contact.getmUserJid());
            if (contact.getmUserName() != null) {
                // Name and nick name pass through CommonUtils.decodeUnicodeEscapes before they are
                // stored, while the avatar path and bytes are stored as given.
                cv.put(RouteDbHelper.COLUMN_USER_NAME, CommonUtils.decodeUnicodeEscapes(contact.getmUserName()));
            }
            if (contact.getmNickName() != null) {
                cv.put(RouteDbHelper.COLUMN_NICK_NAME, CommonUtils.decodeUnicodeEscapes(contact.getmNickName()));
            }
            if (contact.getmUserAvatarPath() != null) {
                cv.put(RouteDbHelper.COLUMN_USER_AVATAR_PATH, contact.getmUserAvatarPath());
            }
            if (contact.getmUserAvatar() != null) {
                cv.put(RouteDbHelper.COLUMN_USER_AVATAR_BYTE, contact.getmUserAvatar());
            }
            if (db.replace(CommonUtils.wrapWithBackticks(RouteDbHelper.TABLE_CONTACT_LIST
                    .concat(robotId)), null, cv) < 0) {
                ret = false;
            }
        }
        CommonUtils.closeQuietly(db);
        return ret;
    }
}
