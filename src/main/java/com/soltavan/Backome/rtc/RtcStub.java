/*
 * Declares an empty final class carrying no fields, methods or logic.
 */
package com.soltavan.Backome.rtc;

public final class RtcStub {
}
