/*
 * Declares an empty final class that has no declared members at all.
 */
package com.soltavan.Backome.utils;

public final class UtilConstants {
}
