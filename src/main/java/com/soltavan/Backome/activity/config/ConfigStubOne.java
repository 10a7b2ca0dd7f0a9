/*
 * Declares an empty final class that has no fields or methods.
 */
package com.soltavan.Backome.activity.config;

public final class ConfigStubOne {
}
