/*
 * Holds four int values with plain getters and setters and no checks on their ranges. Unlike the
 * Parcelable beans beside it, it has no Parcel support, so it can't be written into a Parcel as it
 * stands.
 */
package com.soltavan.Backome.model;

public class TimingBean {
    private int appointment_h;
    private int appointment_m;
    private int appointment_type;
    private int on_off;

    public int getAppointment_h() {
        return appointment_h;
    }

    public int getAppointment_m() {
        return appointment_m;
    }

    public int getAppointment_type() {
        return appointment_type;
    }

    public int getOn_off() {
        return on_off;
    }

    public void setAppointment_h(int appointment_h) {
        this.appointment_h = appointment_h;
    }

    public void setAppointment_m(int appointment_m) {
        this.appointment_m = appointment_m;
    }

    public void setAppointment_type(int appointment_type) {
        this.appointment_type = appointment_type;
    }

    public void setOn_off(int on_off) {
        this.on_off = on_off;
    }
}
