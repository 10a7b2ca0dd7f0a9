/*
 * Singleton that holds one ChatDatabaseHelper for the user last passed to open; every other method
 * returns early, or returns an empty list, until open has set it. saveMessage inserts a tb_chat
 * row and writes the new row id back onto the message, and updateMessage later targets that id.
 * saveChat inserts or updates the per-chat summary row and keeps its unread count. The two load
 * methods map rows back onto ChatMessage and ChatRecord using the same field-to-column pairing as
 * the writes. Each method closes the database through CommonUtils.closeQuietly when it finishes.
 */
package com.soltavan.Backome.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.soltavan.Backome.utils.CommonUtils;
import com.soltavan.Backome.utils.Logger;
import com.soltavan.Backome.xmpp.chat.ChatConstants;
import com.soltavan.Backome.xmpp.chat.ChatMessage;
import com.soltavan.Backome.xmpp.chat.ChatRecord;

import java.util.ArrayList;
import java.util.List;

public class ChatDatabaseManager {
	private static ChatDatabaseManager instance;

	public static ChatDatabaseManager getInstance() {
		if (instance == null) {
			synchronized (DatabaseManager.class) {
				if (instance == null) {
					instance = new ChatDatabaseManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Null until open receives a non-empty username; chatName records which user the helper
	 * belongs to.
	 */
	private ChatDatabaseHelper helper;
	private String chatName;

	private ChatDatabaseManager() {
	}

	public void open(Context context, String username) {
		if (TextUtils.isEmpty(username)) {
			return;
		}
		// Calling open again for the same user keeps the existing helper, while a different user
		// replaces it, so all later calls go to that user's database file.
		if (!username.equals(chatName)) {
			chatName = username;
			helper = new ChatDatabaseHelper(context, username);
		}
	}

	public void saveChat(ChatRecord chat) {
		// Without a helper or a chat id there is no summary row to address, so the write is
		// skipped.
		if (helper == null || CommonUtils.isNullOrEmpty(chat.getJid())) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = null;
		try {
			// Reads the stored unread count and top time for this chat id; whether a row comes
			// back decides between insert and update.
			cursor = db.query(ChatDatabaseHelper.TABLE_CHAT_LIST, //
					new String[] { ChatDatabaseHelper.COLUMN_UNREAD, ChatDatabaseHelper.COLUMN_TOP_TIME }, //
					ChatDatabaseHelper.COLUMN_CHAT_ID + " = ?", //
					new String[] { chat.getJid() }, //
					null, null, null, null);
			ChatRecord last = null;
			if (cursor.moveToNext()) {
				last = new ChatRecord();
				// The stored unread count and top time are carried on the flag and extra fields of
				// the temporary record.
				last.setFlag(cursor.getInt(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_UNREAD)));
				last.setExtra(cursor.getLong(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_TOP_TIME)));
			}
			ContentValues values = new ContentValues();
			values.put(ChatDatabaseHelper.COLUMN_CHAT_TYPE, chat.getType());
			// The pairing is body to lastNick, from to lastRemark, thread to messageType, to to
			// message and state to isMine; loadChatList reads the columns back through the same
			// pairing, so the two must change together.
			values.put(ChatDatabaseHelper.COLUMN_LAST_NICK, chat.getBody());
			values.put(ChatDatabaseHelper.COLUMN_LAST_REMARK, chat.getFrom());
			values.put(ChatDatabaseHelper.COLUMN_MESSAGE_TYPE, chat.getThread());
			values.put(ChatDatabaseHelper.COLUMN_MESSAGE, chat.getTo());
			values.put(ChatDatabaseHelper.COLUMN_MESSAGE_TIME, chat.getTime());
			values.put(ChatDatabaseHelper.COLUMN_IS_MINE, chat.getState());
			if (last == null) {
				values.put(ChatDatabaseHelper.COLUMN_CHAT_ID, chat.getJid());
				// For a new row, unread starts at 0 when isTypeOne(state) holds and at 1
				// otherwise, and the top time comes from the record's extra.
				values.put(ChatDatabaseHelper.COLUMN_UNREAD, ChatConstants.isTypeOne(chat.getState()) ? 0 : 1);
				values.put(ChatDatabaseHelper.COLUMN_TOP_TIME, chat.getExtra());
				db.insert(ChatDatabaseHelper.TABLE_CHAT_LIST, null, values);
			} else {
				// For an existing row, an isTypeOne state resets unread to 0; otherwise the stored
				// count goes up by one, so 3 becomes 4. The stored top time is written back, so
				// the caller's extra is ignored here, and only updateChat changes it.
				values.put(ChatDatabaseHelper.COLUMN_UNREAD, ChatConstants.isTypeOne(chat.getState()) ? 0 : last.getFlag() + 1);
				values.put(ChatDatabaseHelper.COLUMN_TOP_TIME, last.getExtra());
				db.update(ChatDatabaseHelper.TABLE_CHAT_LIST, values, ChatDatabaseHelper.COLUMN_CHAT_ID + " = ?", new String[] { chat.getJid() });
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			CommonUtils.closeQuietly(cursor, db);
		}
	}

	public void updateMessage(ChatMessage message) {
		// An id of 0 gives no row to target.
		if (helper == null || message.getId() == 0) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(ChatDatabaseHelper.COLUMN_MESSAGE_TIME, message.getTime());
			// The field-to-column pairing matches saveMessage and queryMessages: unread to
			// sendStatus, direction to receiveStatus and type to isRead.
			values.put(ChatDatabaseHelper.COLUMN_SEND_STATUS, message.getUnread());
			values.put(ChatDatabaseHelper.COLUMN_RECEIVE_STATUS, message.getDirection());
			values.put(ChatDatabaseHelper.COLUMN_IS_READ, message.getType());
			// Only the time and the three status columns change; sender, nick and content stay as
			// saved.
			db.update(ChatDatabaseHelper.TABLE_CHAT, values, //
					ChatDatabaseHelper.COLUMN_ID + " = ?", new String[] { String.valueOf(message.getId()) });
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			CommonUtils.closeQuietly(db);
		}
	}

	public void saveMessage(ChatMessage message) {
		if (helper == null) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// The id is preset to -1 so that a message whose insert throws carries -1. db.insert also
		// returns -1 on failure, so -1 after this method means no row was written.
		message.setId(-1);
		try {
			ContentValues values = new ContentValues();
			values.put(ChatDatabaseHelper.COLUMN_SEND_JID, message.getJid());
			values.put(ChatDatabaseHelper.COLUMN_NICK, message.getTo());
			values.put(ChatDatabaseHelper.COLUMN_MESSAGE_TYPE, message.getFrom());
			values.put(ChatDatabaseHelper.COLUMN_MESSAGE, message.getContent());
			values.put(ChatDatabaseHelper.COLUMN_MESSAGE_TIME, message.getTime());
			values.put(ChatDatabaseHelper.COLUMN_IS_MINE, message.getStatus());
			values.put(ChatDatabaseHelper.COLUMN_SEND_STATUS, message.getUnread());
			values.put(ChatDatabaseHelper.COLUMN_RECEIVE_STATUS, message.getDirection());
			values.put(ChatDatabaseHelper.COLUMN_IS_READ, message.getType());
			// The autoincrement key of the new row becomes the message id that updateMessage later
			// matches on.
			message.setId(db.insert(ChatDatabaseHelper.TABLE_CHAT, null, values));
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			CommonUtils.closeQuietly(db);
		}
	}

	public void markPendingMessagesFailed() {
		if (helper == null) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = null;
		try {
			ContentValues values = new ContentValues();
			// Every tb_chat row whose sendStatus is 0 is set to 2; rows holding other values are
			// left untouched.
			values.put(ChatDatabaseHelper.COLUMN_SEND_STATUS, 2);
			db.update(ChatDatabaseHelper.TABLE_CHAT, //
					values, //
					ChatDatabaseHelper.COLUMN_SEND_STATUS + " = ?", //
					new String[] { String.valueOf(0) });
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			CommonUtils.closeQuietly(cursor, db);
		}
	}

	public void deleteMessages(String entity) {
		if (helper == null) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// Only the message rows whose sendJid equals entity are removed, and the tb_chat_list
		// summary row stays. Unlike the other writers this has no catch, so an SQLite exception
		// reaches the caller.
		db.delete(ChatDatabaseHelper.TABLE_CHAT, ChatDatabaseHelper.COLUMN_SEND_JID + " = ?", new String[]{entity});
		CommonUtils.closeQuietly(db);
	}


	public void updateChat(ChatRecord chat) {
		if (helper == null) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			// Each value is written only when ChatConstants.isValidId accepts it, so a caller can
			// update the unread count, the top time or both.
			if (ChatConstants.isValidId(chat.getFlag())) {
				values.put(ChatDatabaseHelper.COLUMN_UNREAD, chat.getFlag());
			}
			if (ChatConstants.isValidId(chat.getExtra())) {
				values.put(ChatDatabaseHelper.COLUMN_TOP_TIME, chat.getExtra());
			}
			// With neither value accepted there is nothing to write, and the method returns before
			// any update runs.
			if (values.size() == 0) {
				return;
			}
			// The target row is chosen in order: a non-empty jid matches chatID, otherwise a
			// non-negative id matches the id column, otherwise the null where clause updates every
			// row in tb_chat_list.
			if (CommonUtils.isNotEmpty(chat.getJid())) {
				db.update(ChatDatabaseHelper.TABLE_CHAT_LIST, values, //
						ChatDatabaseHelper.COLUMN_CHAT_ID + " = ?", //
						new String[] { String.valueOf(chat.getJid()) });
			} else if (chat.getId() >= 0) {
				db.update(ChatDatabaseHelper.TABLE_CHAT_LIST, values, //
						ChatDatabaseHelper.COLUMN_ID + " = ?", //
						new String[] { String.valueOf(chat.getId()) });
			} else {
				db.update(ChatDatabaseHelper.TABLE_CHAT_LIST, values, null, null);
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			CommonUtils.closeQuietly(db);
		}
	}

	public List<ChatMessage> queryMessages(String jid, int from, int psize) {
		List<ChatMessage> records = new ArrayList<ChatMessage>();
		if (helper == null) {
			return records;
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// SQLite reads the limit string "from,psize" as offset and count, so from=20 and
			// psize=10 skips the 20 newest rows and returns the next 10.
			cursor = db.query(ChatDatabaseHelper.TABLE_CHAT, //
					null, //
					ChatDatabaseHelper.COLUMN_SEND_JID + " = ?", //
					new String[] { jid }, //
					null, null, //
					ChatDatabaseHelper.COLUMN_MESSAGE_TIME + " DESC", //
					from + "," + psize);
			while (cursor.moveToNext()) {
				ChatMessage message = new ChatMessage();
				message.setId(cursor.getLong(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_ID)));
				message.setJid(cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_SEND_JID)));
				message.setTo(cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_NICK)));
				message.setFrom(cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_MESSAGE_TYPE)));
				message.setContent(cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_MESSAGE)));
				message.setTime(cursor.getLong(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_MESSAGE_TIME)));
				message.setStatus(cursor.getInt(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_IS_MINE)));
				message.setUnread(cursor.getInt(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_SEND_STATUS)));
				message.setDirection(cursor.getInt(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_RECEIVE_STATUS)));
				message.setType(cursor.getInt(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_IS_READ)));
				// Rows arrive newest first, and inserting each one at index 0 reverses them, so
				// times 300, 200, 100 give a list ordered 100, 200, 300.
				records.add(0, message);
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			CommonUtils.closeQuietly(cursor, db);
		}
		return records;
	}

	public List<ChatRecord> loadChatList(String filter) {
		List<ChatRecord> chats = new ArrayList<ChatRecord>();
		if (helper == null) {
			return chats;
		}
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// A non-null filter selects the single chat with that id, which UNIQUE keeps to at
			// most one row; a null filter selects every chat.
			cursor = filter != null ? //
					db.query(ChatDatabaseHelper.TABLE_CHAT_LIST, //
							null, //
							ChatDatabaseHelper.COLUMN_CHAT_ID + " = ?", //
							new String[] { filter }, //
							null, null, //
							ChatDatabaseHelper.COLUMN_MESSAGE_TIME + " DESC", //
							null) : //
					db.query(ChatDatabaseHelper.TABLE_CHAT_LIST, //
							null, null, null, null, null, //
							ChatDatabaseHelper.COLUMN_MESSAGE_TIME + " DESC", //
							null);
			while (cursor.moveToNext()) {
				ChatRecord chat = new ChatRecord();
				chat.setId(cursor.getLong(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_ID)));
				chat.setJid(cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_CHAT_ID)));
				chat.setType(cursor.getInt(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_CHAT_TYPE)));
				chat.setBody(cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_LAST_NICK)));
				chat.setFrom(cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_LAST_REMARK)));
				chat.setThread(cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_MESSAGE_TYPE)));
				chat.setTo(cursor.getString(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_MESSAGE)));
				chat.setTime(cursor.getLong(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_MESSAGE_TIME)));
				chat.setState(cursor.getInt(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_IS_MINE)));
				chat.setFlag(cursor.getInt(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_UNREAD)));
				chat.setExtra(cursor.getLong(cursor.getColumnIndex(ChatDatabaseHelper.COLUMN_TOP_TIME)));
				// As in queryMessages, inserting at index 0 turns the newest-first cursor into a
				// list with the oldest messageTime first and the most recent last.
				chats.add(0, chat);
			}
		} catch (Exception e) {
			Logger.logException(e);
		} finally {
			CommonUtils.closeQuietly(cursor, db);
		}
		return chats;
	}
}
