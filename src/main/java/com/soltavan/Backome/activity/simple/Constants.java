/*
 * An empty final class that declares no fields or methods.
 */
package com.soltavan.Backome.activity.simple;

public final class Constants {
}
