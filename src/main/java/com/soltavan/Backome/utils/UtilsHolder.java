/*
 * Declares an empty final class with no members.
 */
package com.soltavan.Backome.utils;

public final class UtilsHolder {
}
