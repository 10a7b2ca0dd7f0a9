/*
 * Describes one automation entry as returned by a query: its group and id, an on/off value, repeat
 * settings, hour and minute fields, a serial number, a type, and a nested desired-state snapshot.
 * The nesting runs from ThingShadowBean to StateBean to DesiredBean, so the channel statuses,
 * colour values and mode sit under state.desired. Each class only stores and returns what it is
 * given. Every int defaults to 0 and every reference to null until a setter runs, so an unset hour
 * reads the same as hour 0.
 */
package com.soltavan.Backome.model.lambda;

public class QueryAutoBean {
    private String Group_Id;
    private String Auto_Id;
    private String Auto_OnOff;
    /**
     * A primitive int, so a value that was never set cannot be told apart from 0.
     */
    private int Repeat_Times;
    private String Repeat_Flag;
    /**
     * Stored as given with no range check, so 25 or -1 would be kept as is.
     */
    private int Auto_Hour;
    private int Auto_Minute;
    private int Serial_Number;
    /**
     * Null until set. Callers that read channel statuses must check this field, then getState(),
     * then getDesired(), because any level may be missing.
     */
    private ThingShadowBean Thing_Shadow;
    private String Auto_Type;

    /**
     * Returns the stored hour, which is 0 both when it was set to 0 and when it was never set.
     */
    public int getAuto_Hour() {
        return Auto_Hour;
    }

    public String getAuto_Id() {
        return Auto_Id;
    }

    public int getAuto_Minute() {
        return Auto_Minute;
    }

    public String getAuto_OnOff() {
        return Auto_OnOff;
    }

    public String getAuto_Type() {
        return Auto_Type;
    }

    public String getGroup_Id() {
        return Group_Id;
    }

    public String getRepeat_Flag() {
        return Repeat_Flag;
    }

    public int getRepeat_Times() {
        return Repeat_Times;
    }

    public int getSerial_Number() {
        return Serial_Number;
    }

    public ThingShadowBean getThing_Shadow() {
        return Thing_Shadow;
    }

    public void setAuto_Hour(int auto_Hour) {
        Auto_Hour = auto_Hour;
    }

    public void setAuto_Id(String auto_Id) {
        Auto_Id = auto_Id;
    }

    public void setAuto_Minute(int auto_Minute) {
        Auto_Minute = auto_Minute;
    }

    public void setAuto_OnOff(String auto_OnOff) {
        Auto_OnOff = auto_OnOff;
    }

    public void setAuto_Type(String auto_Type) {
        Auto_Type = auto_Type;
    }

    public void setGroup_Id(String group_Id) {
        Group_Id = group_Id;
    }

    public void setRepeat_Flag(String repeat_Flag) {
        Repeat_Flag = repeat_Flag;
    }

    public void setRepeat_Times(int repeat_Times) {
        Repeat_Times = repeat_Times;
    }

    public void setSerial_Number(int serial_Number) {
        Serial_Number = serial_Number;
    }

    public void setThing_Shadow(ThingShadowBean thing_Shadow) {
        Thing_Shadow = thing_Shadow;
    }

    /**
     * Builds the text by concatenation. Thing_Shadow is appended through its own toString, which
     * these nested classes do not override, so it prints as a class name and hash rather than its
     * contents.
     */
    @Override
    public String toString() {
        return "QueryAutoBean{" +
                "Group_Id='" + Group_Id + '\'' +
                ", Auto_Id='" + Auto_Id + '\'' +
                ", Auto_OnOff='" + Auto_OnOff + '\'' +
                ", Repeat_Times=" + Repeat_Times +
                ", Repeat_Flag='" + Repeat_Flag + '\'' +
                ", Auto_Hour=" + Auto_Hour +
                ", Auto_Minute=" + Auto_Minute +
                ", Serial_Number=" + Serial_Number +
                ", Thing_Shadow=" + Thing_Shadow +
                ", Auto_Type='" + Auto_Type + '\'' +
                '}';
    }

    /**
     * Outermost level of the snapshot. It holds only the state level and adds no logic.
     */
    public static class ThingShadowBean {
        private StateBean state;

        public StateBean getState() {
            return state;
        }

        /**
         * Replaces the whole state level, so earlier desired values are no longer reachable
         * through this object.
         */
        public void setState(StateBean state) {
            this.state = state;
        }

        /**
         * Middle level, which holds the desired values. It is null when no desired object has been
         * set.
         */
        public static class StateBean {
            private DesiredBean desired;

            public DesiredBean getDesired() {
                return desired;
            }

            public void setDesired(DesiredBean desired) {
                this.desired = desired;
            }

            /**
             * Innermost level: five channel status strings, three colour integers, a mode string
             * and an overall status string. Strings are null and colour values are 0 until set.
             */
            public static class DesiredBean {
                /**
                 * Null when absent, so compare with the known value first to avoid a
                 * NullPointerException.
                 */
                private String channel_1_working_status;
                private String channel_2_working_status;
                private String channel_3_working_status;
                private String channel_4_working_status;
                private String channel_usb_working_status;
                /**
                 * Plain int with no bounds check, so a value such as 256 or -1 is kept and
                 * returned unchanged.
                 */
                private int color_blue_value;
                private int color_green_value;
                private int color_red_value;
                private String undisturb_mode;
                private String working_status;

                public String getChannel_1_working_status() {
                    return channel_1_working_status;
                }

                public String getChannel_2_working_status() {
                    return channel_2_working_status;
                }

                public String getChannel_3_working_status() {
                    return channel_3_working_status;
                }

                public String getChannel_4_working_status() {
                    return channel_4_working_status;
                }

                public String getChannel_usb_working_status() {
                    return channel_usb_working_status;
                }

                public int getColor_blue_value() {
                    return color_blue_value;
                }

                public int getColor_green_value() {
                    return color_green_value;
                }

                public int getColor_red_value() {
                    return color_red_value;
                }

                public String getUndisturb_mode() {
                    return undisturb_mode;
                }

                public String getWorking_status() {
                    return working_status;
                }

                /**
                 * Stores the reference as given, and no allowed-value list is checked.
                 */
                public void setChannel_1_working_status(String channel_1_working_status) {
                    this.channel_1_working_status = channel_1_working_status;
                }

                public void setChannel_2_working_status(String channel_2_working_status) {
                    this.channel_2_working_status = channel_2_working_status;
                }

                public void setChannel_3_working_status(String channel_3_working_status) {
                    this.channel_3_working_status = channel_3_working_status;
                }

                public void setChannel_4_working_status(String channel_4_working_status) {
                    this.channel_4_working_status = channel_4_working_status;
                }

                public void setChannel_usb_working_status(String channel_usb_working_status) {
                    this.channel_usb_working_status = channel_usb_working_status;
                }

                public void setColor_blue_value(int color_blue_value) {
                    this.color_blue_value = color_blue_value;
                }

                public void setColor_green_value(int color_green_value) {
                    this.color_green_value = color_green_value;
                }

                public void setColor_red_value(int color_red_value) {
                    this.color_red_value = color_red_value;
                }

                public void setUndisturb_mode(String undisturb_mode) {
                    this.undisturb_mode = undisturb_mode;
                }

                public void setWorking_status(String working_status) {
                    this.working_status = working_status;
                }
            }
        }
    }
}
