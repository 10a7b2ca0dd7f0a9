/*
 * Holds shared chat constants and small checks. isValidId treats only -1 as missing, and
 * typeFromCode maps "2" to 1 and every other string, null included, to 0.
 */
package com.soltavan.Backome.xmpp.chat;

public class ChatConstants {

    public static final int NO_VALUE = -1;


    public static final int MAX_ITEMS = 9;

    public static final String JID_FAMILY = "11111111111@family";

    public static boolean isValidId(long id) {
        return id != NO_VALUE;
    }

    public static boolean isTypeOne(int type) {
        return 1 == type;
    }

    public static int typeFromCode(String type) {
        if ("1".equals(type)) {
            return 0;
        } else if ("2".equals(type)) {
            return 1;
        }
        return 0;
    }

}
