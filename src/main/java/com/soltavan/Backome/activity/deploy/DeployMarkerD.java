/*
 * Declares an empty final class with no fields or methods.
 */
package com.soltavan.Backome.activity.deploy;

public final class DeployMarkerD {
}
