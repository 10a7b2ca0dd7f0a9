/*
 * Callback that reports a map entry together with the operation requested on it.
 */
package com.soltavan.Backome.activity.simple.management;

public interface MapActionListener {
    void onMapAction(MapItem mapItem, MapOperation operation);
}
