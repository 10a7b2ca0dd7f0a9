/*
 * Empty final class with no members or behaviour.
 */
package com.soltavan.Backome.jsinterface;

public final class PlaceholderHolder {
}
