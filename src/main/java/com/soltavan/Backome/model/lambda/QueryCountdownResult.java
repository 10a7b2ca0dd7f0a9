/*
 * Reply to a countdown query: a result status, the thing name, and entries as a list of lists of
 * CountdownAutoBean. The nested AutoBean class describes a fuller entry on its own: group and id,
 * an on/off value, repeat settings, hour, minute, serial number, a start-time string, and a shadow
 * whose desired state carries only working_status. Auto is typed with CountdownAutoBean, so lists
 * read from it hold that type and not the nested AutoBean.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;

public class QueryCountdownResult {
    /**
     * The list of lists is held by reference and is null until setAuto is called.
     */
    private List<List<CountdownAutoBean>> Auto;
    private String Request_Result;
    private String Thing_Name;

    public List<List<CountdownAutoBean>> getAuto() {
        return Auto;
    }

    public String getRequest_Result() {
        return Request_Result;
    }

    public String getThing_Name() {
        return Thing_Name;
    }

    public void setAuto(List<List<CountdownAutoBean>> auto) {
        Auto = auto;
    }

    public void setRequest_Result(String request_Result) {
        Request_Result = request_Result;
    }

    public void setThing_Name(String thing_Name) {
        Thing_Name = thing_Name;
    }

    /**
     * A static nested class, so it can be created without an enclosing QueryCountdownResult
     * instance.
     */
    public static class AutoBean {
        private String Group_Id;
        private String Auto_Id;
        private String Auto_OnOff;
        /**
         * The int fields here default to 0 when never set, so a stored 0 cannot be told apart from
         * a missing value.
         */
        private int Repeat_Times;
        private String Repeat_Flag;
        private int Auto_Hour;
        private int Auto_Minute;
        private int Serial_Number;
        /**
         * Kept as a raw string, and this class does no parsing or format check on it.
         */
        private String Start_Time;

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

        public String getStart_Time() {
            return Start_Time;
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

        public void setStart_Time(String start_Time) {
            Start_Time = start_Time;
        }
        /**
         * Declared after the setters. Where a field sits in a class body does not change Java
         * semantics, so it behaves like the other fields.
         */
        private ThingShadowBean Thing_Shadow;

        public ThingShadowBean getThing_Shadow() {
            return Thing_Shadow;
        }

        public void setThing_Shadow(ThingShadowBean thing_Shadow) {
            Thing_Shadow = thing_Shadow;
        }

        /**
         * A three-level wrapper, ThingShadowBean to StateBean to DesiredBean, shaped like the
         * snapshot in QueryAutoBean but with only working_status at the bottom. Each level is null
         * until set, so reading the status needs a null check at every step.
         */
        public static class ThingShadowBean {
            private StateBean state;

            public StateBean getState() {
                return state;
            }

            public void setState(StateBean state) {
                this.state = state;
            }

            public static class StateBean {
                private DesiredBean desired;

                public DesiredBean getDesired() {
                    return desired;
                }

                public void setDesired(DesiredBean desired) {
                    this.desired = desired;
                }

                public static class DesiredBean {
                    private String working_status;

                    public String getWorking_status() {
                        return working_status;
                    }

                    public void setWorking_status(String working_status) {
                        this.working_status = working_status;
                    }
                }
            }
        }
    }
}
