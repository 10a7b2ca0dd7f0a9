/*
 * Four named drag modes as plain constants with no fields or behavior.
 */
package com.yg.mapfactory.view;

public enum DragMode {
    Normal, Stretch, Del, Drag;
}
