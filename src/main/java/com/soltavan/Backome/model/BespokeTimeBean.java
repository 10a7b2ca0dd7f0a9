/*
 * Holds seven int fields: one named D, two named T0 and T1, and four named TIME0 to TIME3, each
 * with a getter and setter, plus a toString for logging. It applies no ranges or checks. Because
 * it is Serializable and has only int fields, it needs nothing else to be serialized.
 */
package com.soltavan.Backome.model;

import java.io.Serializable;

public class BespokeTimeBean implements Serializable{

    /**
     * Each field is an int that defaults to 0, so an instance that was never set reads as all
     * zeros and a real 0 can't be told apart from a missing value.
     */
    private int robot_appointment_D;
    private int robot_appointment_T1;
    private int robot_appointment_T0;
    private int robot_appointment_TIME3;
    private int robot_appointment_TIME2;
    private int robot_appointment_TIME1;
    private int robot_appointment_TIME0;

    public int getRobot_appointment_D() {
        return robot_appointment_D;
    }

    public int getRobot_appointment_T0() {
        return robot_appointment_T0;
    }

    public int getRobot_appointment_T1() {
        return robot_appointment_T1;
    }

    public int getRobot_appointment_TIME0() {
        return robot_appointment_TIME0;
    }

    public int getRobot_appointment_TIME1() {
        return robot_appointment_TIME1;
    }

    public int getRobot_appointment_TIME2() {
        return robot_appointment_TIME2;
    }

    public int getRobot_appointment_TIME3() {
        return robot_appointment_TIME3;
    }

    public void setRobot_appointment_D(int robot_appointment_D) {
        this.robot_appointment_D = robot_appointment_D;
    }

    public void setRobot_appointment_T0(int robot_appointment_T0) {
        this.robot_appointment_T0 = robot_appointment_T0;
    }

    public void setRobot_appointment_T1(int robot_appointment_T1) {
        this.robot_appointment_T1 = robot_appointment_T1;
    }

    public void setRobot_appointment_TIME0(int robot_appointment_TIME0) {
        this.robot_appointment_TIME0 = robot_appointment_TIME0;
    }

    public void setRobot_appointment_TIME1(int robot_appointment_TIME1) {
        this.robot_appointment_TIME1 = robot_appointment_TIME1;
    }

    public void setRobot_appointment_TIME2(int robot_appointment_TIME2) {
        this.robot_appointment_TIME2 = robot_appointment_TIME2;
    }

    public void setRobot_appointment_TIME3(int robot_appointment_TIME3) {
        this.robot_appointment_TIME3 = robot_appointment_TIME3;
    }

    /**
     * Fields print in declaration order: D, then T1, T0, TIME3, TIME2, TIME1 and TIME0. The
     * numbered groups therefore appear from highest to lowest, unlike the getter order.
     */
    @Override
    public String toString() {
        return "BespokeTimeBean{" +
                "robot_appointment_D=" + robot_appointment_D +
                ", robot_appointment_T1=" + robot_appointment_T1 +
                ", robot_appointment_T0=" + robot_appointment_T0 +
                ", robot_appointment_TIME3=" + robot_appointment_TIME3 +
                ", robot_appointment_TIME2=" + robot_appointment_TIME2 +
                ", robot_appointment_TIME1=" + robot_appointment_TIME1 +
                ", robot_appointment_TIME0=" + robot_appointment_TIME0 +
                '}';
    }
}
