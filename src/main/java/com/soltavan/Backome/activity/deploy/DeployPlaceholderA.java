/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.soltavan.Backome.activity.deploy;

public final class DeployPlaceholderA {}
