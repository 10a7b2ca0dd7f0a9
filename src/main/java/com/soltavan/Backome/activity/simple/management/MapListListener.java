/*
 * Receives list rebuilds, per-entry map loads with their list index, and current-map clearing.
 */
package com.soltavan.Backome.activity.simple.management;

public interface MapListListener {
    void onMapDataLoaded(MapItem mapItem, int position);
    void onMapListUpdated();
    void onMapSelected(MapItem mapItem);
    void onLoadingState(boolean isLoading);
    void onCurrentMapCleared();
}
