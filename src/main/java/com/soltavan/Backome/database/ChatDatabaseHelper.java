/*
 * Opens a per-user SQLite database named "chat_" plus the username and, on first creation, builds
 * two tables. tb_chat holds one row per message, and tb_chat_list holds one summary row per chat
 * id. The column-name constants are shared with the manager, which reads and writes both tables
 * through them. onUpgrade does nothing, so a schema change here reaches only newly created
 * databases unless onUpgrade migrates the old ones.
 */
package com.soltavan.Backome.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatDatabaseHelper extends SQLiteOpenHelper {
	private static final String NAME_PREFIX = "chat_";
	private static final int VERSION = 1;

	public static final String TABLE_CHAT = "tb_chat";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_SEND_JID = "sendJid";
	public static final String COLUMN_NICK = "nick";
	public static final String COLUMN_MESSAGE_TYPE = "messageType";
	public static final String COLUMN_MESSAGE = "message";
	public static final String COLUMN_MESSAGE_TIME = "messageTime";
	public static final String COLUMN_IS_MINE = "isMine";
	public static final String COLUMN_SEND_STATUS = "sendStatus";
	public static final String COLUMN_RECEIVE_STATUS = "receiveStatus";
	public static final String COLUMN_IS_READ = "isRead";
    
	public static final String TABLE_CHAT_LIST = "tb_chat_list";
	public static final String COLUMN_CHAT_ID = "chatID";
	public static final String COLUMN_CHAT_TYPE = "chatType";
	public static final String COLUMN_LAST_NICK = "lastNick";
	public static final String COLUMN_LAST_REMARK = "lastRemark";
	public static final String COLUMN_UNREAD = "unread";
	public static final String COLUMN_TOP_TIME = "topTime";

	public ChatDatabaseHelper(Context context, String username) {
		// Each username gets its own database file, for example "chat_alice". concat throws on a
		// null username, and the manager's open already returns early on a null or empty one.
		super(context, NAME_PREFIX.concat(username), null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sb = new StringBuilder();
		// "if not exists" makes the statement do nothing when the table is already present.
		sb.append("create table if not exists ").append(TABLE_CHAT).append("(");
		sb.append(COLUMN_ID).append(" integer PRIMARY KEY autoincrement").append(", ");
		sb.append(COLUMN_SEND_JID).append(" varchar NOT NULL").append(", ");
		sb.append(COLUMN_NICK).append(" varchar").append(", ");
		sb.append(COLUMN_MESSAGE_TYPE).append(" varchar").append(", ");
		sb.append(COLUMN_MESSAGE).append(" varchar").append(", ");
		sb.append(COLUMN_MESSAGE_TIME).append(" integer").append(", ");
		sb.append(COLUMN_IS_MINE).append(" integer").append(", ");
		sb.append(COLUMN_SEND_STATUS).append(" integer").append(", ");
		sb.append(COLUMN_RECEIVE_STATUS).append(" integer").append(", ");
		// The last column has no trailing separator, so a new column added after it needs ", "
		// appended first.
		sb.append(COLUMN_IS_READ).append(" integer");
		sb.append(" );");
		db.execSQL(sb.toString());

		sb = new StringBuilder();
		sb.append("create table if not exists ").append(TABLE_CHAT_LIST).append("(");
		sb.append(COLUMN_ID).append(" integer PRIMARY KEY autoincrement").append(", ");
		// UNIQUE allows only one summary row per chat id, so a second insert for the same id
		// fails; the manager therefore looks the id up before choosing insert or update.
		sb.append(COLUMN_CHAT_ID).append(" varchar NOT NULL UNIQUE").append(", ");
		sb.append(COLUMN_CHAT_TYPE).append(" varchar").append(", ");
		sb.append(COLUMN_LAST_NICK).append(" varchar").append(", ");
		sb.append(COLUMN_LAST_REMARK).append(" varchar").append(", ");
		// The summary table reuses tb_chat's names for messageType, message, messageTime and
		// isMine, so the same constants address both tables.
		sb.append(COLUMN_MESSAGE_TYPE).append(" varchar").append(", ");
		sb.append(COLUMN_MESSAGE).append(" varchar").append(", ");
		sb.append(COLUMN_MESSAGE_TIME).append(" integer").append(", ");
		sb.append(COLUMN_IS_MINE).append(" integer").append(", ");
		sb.append(COLUMN_UNREAD).append(" integer").append(", ");
		sb.append(COLUMN_TOP_TIME).append(" integer");
		sb.append(" );");
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldv, int newv) {
	}
}
