/*
 * Final class with no members, so there is nothing in it to reference.
 */
package com.soltavan.Backome.activity.newversion3;

public final class NewVersionConstants {
}
