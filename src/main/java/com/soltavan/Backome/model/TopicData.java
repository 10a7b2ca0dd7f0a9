/*
 * Bundles three public, mutable String fields.
 */
package com.soltavan.Backome.model;

public class TopicData {
    public String result;
    public String thingName;
    public String topic;

    /**
     * Takes topic first and result last, the reverse of field order.
     */
    public TopicData(String topic, String thingName, String result) {
        this.result = result;
        this.thingName = thingName;
        this.topic = topic;
    }
}
