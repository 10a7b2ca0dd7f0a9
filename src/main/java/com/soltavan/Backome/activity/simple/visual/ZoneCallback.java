/*
 * Declares no methods; ZoneSender stores one as its host.
 */
package com.soltavan.Backome.activity.simple.visual;

public interface ZoneCallback {
}
