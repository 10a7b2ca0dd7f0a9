/*
 * Opens the smart_routes.db file at version 2 and holds the table and column names that the DAOs
 * build their SQL from. onCreate and onUpgrade leave the schema alone, so a new file starts with
 * no tables, and each table appears only when a DAO's createTable method runs.
 */
package com.soltavan.Backome.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class RouteDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "smart_routes.db";
    private static final int DB_VERSION = 2;

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_NUMBER = "number";

    public static final String COLUMN_NUMBER_TIME = "number_time";

    public static final String TABLE_USER = "user_table";
    /**
     * Used as a prefix: ContactDao appends a robotId to it to form one table per robot.
     */
    public static final String TABLE_CONTACT_LIST = "contact_List_table";
    public static final String COLUMN_USER_NAME = "user_name";
    public static final String COLUMN_USER_JID = "user_jid";
    public static final String COLUMN_NICK_NAME = "nick_name";
    public static final String COLUMN_USER_AVATAR_PATH = "user_avatar_path";
    public static final String COLUMN_USER_AVATAR_BYTE = "user_avatar_byte";
    /**
     * Also a prefix, which RobotDao completes with a robotId.
     */
    public static final String TABLE_ROBOT = "table_robot";

    public static final String TABLE_NUMBER = "table_number";

    public static final String TABLE_PLACE = "table_place";
    public static final String COLUMN_PLACE_NAME = "place_name";
    public static final String COLUMN_PLACE_NUM = "place_num";

    public static final String TABLE_SWITCH = "table_sw";

    public static final String COLUMN_SW_JID = "sw_jid";

    public static final String COLUMN_SW_NICK = "sw_nike";

    /**
     * Same text as COLUMN_ID.
     */
    public static final String SW_COLUMN_ID = "id";

    public static final String TABLE_SSID = "table_ssid";

    public static final String COLUMN_SSID = "ssid";

    public static final String COLUMN_SSID_TIME = "ssid_time";

    /**
     * protected in a final class, so only code in this package, such as DatabaseManager, can build
     * the helper.
     */
    protected RouteDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty, so moving from an older version to 2 changes no tables.
     */
    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
