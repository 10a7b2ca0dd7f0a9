/*
 * Names the two ends of a line: Start and End.
 */
package com.yg.mapfactory.view;

public enum LineEnd {
    Start,
    End,
}
