/*
 * Adds nothing to ChatEventBean: each of the four constructors passes its what code, and its
 * object and Bundle when given, straight to the matching superclass constructor.
 */
package com.soltavan.Backome.model;

public class EventBean extends ChatEventBean {
    public EventBean(int what, Object obj, android.os.Bundle bundle) {
        super(what, obj, bundle);
    }

    public EventBean(int what, android.os.Bundle bundle) {
        super(what, bundle);
    }

    public EventBean(int what, Object obj) {
        super(what, obj);
    }

    public EventBean(int what) {
        super(what);
    }
}
