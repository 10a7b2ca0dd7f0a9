/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.soltavan.Backome.rtc;

public final class RtcMarker {
}
