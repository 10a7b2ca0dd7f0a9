/*
 * Declares the chatting status constants; each constant's ordinal follows its declaration order.
 */
package com.soltavan.Backome.enums;

public enum ChattingStatus {
    ROBOT_CHATTING_IDLE,
    ROBOT_CHATTING_AVAILABLE,
    ROBOT_CHATTING_VIDEO,
    ROBOT_CHATTING_AUDIO,
    ROBOT_CHATTING_AV,
    ROBOT_CHATTING_LAST,
}
