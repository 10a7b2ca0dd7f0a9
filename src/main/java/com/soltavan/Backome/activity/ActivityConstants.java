/*
 * Declares an empty final class with no members in this package.
 */
package com.soltavan.Backome.activity;

public final class ActivityConstants {}
