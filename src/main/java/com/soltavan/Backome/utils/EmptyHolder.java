/*
 * Declares a final class with no members and no behaviour.
 */
package com.soltavan.Backome.utils;

public final class EmptyHolder {
}
