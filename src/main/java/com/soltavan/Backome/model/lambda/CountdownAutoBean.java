/*
 * Extends AutoBean with one extra string field, Start_Time, exposed through a getter and setter.
 */
package com.soltavan.Backome.model.lambda;

public class CountdownAutoBean extends AutoBean {

    private String Start_Time;

    public String getStart_Time() {
        return Start_Time;
    }

    public void setStart_Time(String start_Time) {
        Start_Time = start_Time;
    }
}
