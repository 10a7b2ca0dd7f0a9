/*
 * A mutable holder for one chat row. It serves both as the adapter's item and as the object saved
 * and updated through ChatDatabaseManager. In ChatActivity, unread is 0 while a send is under way
 * and becomes 1 or 2 from the server result.
 */
package com.soltavan.Backome.xmpp.chat;

public class ChatMessage {

    /**
     * Defaults to true. ChatActivity's updateTimeFlags overwrites it for every listed row, based
     * on the five-minute gap, before each redraw.
     */
    public boolean showTime = true;
    private long id;
    private int status;
    private int type;
    private String content;
    private long time;
    private String from;
    private String to;
    private int direction;
    private String jid;
    private int unread;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public int getDirection() {
        return direction;
    }

    public String getJid() {
        return jid;
    }

    public int getUnread() {
        return unread;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

}
