/*
 * Kinds of action a map entry can request from its listener.
 */
package com.soltavan.Backome.activity.simple.management;

public enum MapOperation {
    MAP_RESET, MAP_SAVE, MAP_USE, MAP_UPDATE, EDIT;
}
