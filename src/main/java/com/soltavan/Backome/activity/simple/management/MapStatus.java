/*
 * Status strings that tag list entries; the presenter compares them ignoring case to choose how a
 * map loads.
 */
package com.soltavan.Backome.activity.simple.management;

public class MapStatus {
    public static final String SAVED_STATUS = "SAVED";
    public static final String UNSAVED_STATUS = "UNSAVED";
    public static final String CURRENT_STATUS = "CURRENT";
}
