/*
 * An empty final class with no members and no behavior of its own.
 */
package com.soltavan.Backome.rtc;

/**
 * Holds no state and defines no methods beyond those inherited from Object.
 */
public final class RtcPlaceholder {
}
