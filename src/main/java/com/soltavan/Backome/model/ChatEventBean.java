/*
 * Packs an int code with an optional object and an optional Bundle into one event object. Each
 * constructor sets whichever of these it takes and leaves the others null.
 */
package com.soltavan.Backome.model;

import android.os.Bundle;

public class ChatEventBean {
    private int what;
    private Bundle bundle;

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * The cast to T is unchecked, so a wrong type shows up as a ClassCastException where the
     * caller uses the result, not here.
     */
    public <T> T getObj() {
        return (T) obj;
    }

    private Object obj;

    public int getWhat() {
        return what;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public ChatEventBean(int what, Object obj,Bundle bundle) {
        this.what = what;
        this.bundle = bundle;
        this.obj = obj;
    }

    public ChatEventBean(int what,  Bundle bundle) {
        this.bundle = bundle;
        this.what = what;
    }

    public ChatEventBean(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }


    public ChatEventBean(int what) {
        this.what = what;
    }
}
