/*
 * A mutable holder for one conversation entry that is saved and updated through
 * ChatDatabaseManager. flag and extra start at -1 and keep that value unless set. ChatActivity
 * sets flag to 0 both when saving a sent message and in markRead, and sets extra to 0 when saving.
 * markRead builds a record holding only jid and flag, so its other fields keep their defaults:
 * null strings, zero numbers and an extra of -1.
 */
package com.soltavan.Backome.xmpp.chat;

public class ChatRecord {

    private String jid; // 所在序列的jid
    private int type;
    private long id;
    private int state;
    private String body;
    private String from;
    private String to;
    private long time;
    private String thread;
    private int flag = -1;
    private long extra = -1L;

    public String getJid() {
        return jid;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getTime() {
        return time;
    }

    public String getThread() {
        return thread;
    }

    public long getExtra() {
        return extra;
    }

    public int getFlag() {
        return flag;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public void setExtra(long extra) {
        this.extra = extra;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
