package com.soltavan.Backome.groupchat.utils;

/**
 * Whether the user is in a group chat. The map screens skip their refresh on resume while one is
 * going on. Nothing in the app starts a group chat, so this stays false.
 */
public class GroupChatManager {
    private static final GroupChatManager INSTANCE = new GroupChatManager();

    private volatile boolean inGroupChat = false;

    public static GroupChatManager getInstance() {
        return INSTANCE;
    }

    private GroupChatManager() {
    }

    public boolean isInGroupChat() {
        return inGroupChat;
    }
}
