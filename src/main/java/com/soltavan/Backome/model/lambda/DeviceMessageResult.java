/*
 * Holds a device-message result: a result string plus a list of MessageBean entries. Each entry is
 * one message about a thing, with its name, nickname, error text, time, type, id, new admin and an
 * optional nested CurrentStatusBean. The outer class and both nested classes are plain holders
 * whose setters store the given reference and whose getters return it unchanged. Callers walk from
 * the result to the message list, then to each message's status. No method here compares against
 * the four string constants, so Message_Type keeps whatever value is set.
 */
package com.soltavan.Backome.model.lambda;

import java.util.List;

public class DeviceMessageResult {
    /**
     * Public string constants, one per message kind name. Message_Type is a plain String, so
     * matching a message to one of these takes an equals check by the caller, and a value outside
     * these four is stored just the same.
     */
    public static final String DEVICE_SOCK_CHANGE = "switch_status_change";
    public static final String DEVICE_LAMP_CHANGE = "lamp_working_status_change";
    public static final String DEVICE_ERROR = "device_error";
    public static final String DEVICE_ADMIN_CHANGE = "device_admin_change";

    private String Request_Result;
    /**
     * Null when never set, in which case getMessage returns null and toString prints the word
     * null.
     */
    private List<MessageBean> Message;

    public String getRequest_Result() {
        return Request_Result;
    }

    public void setRequest_Result(String Request_Result) {
        this.Request_Result = Request_Result;
    }

    public List<MessageBean> getMessage() {
        return Message;
    }

    public void setMessage(List<MessageBean> Message) {
        this.Message = Message;
    }

    @Override
    public String toString() {
        return "DeviceMessageResult{" +
                "Request_Result='" + Request_Result + '\'' +
                ", Message=" + Message +
                '}';
    }

    /**
     * Static nested class, so instances can be created without an outer DeviceMessageResult.
     */
    public static class MessageBean {

        private String Thing_Name;
        private String Thing_Nick_Name;
        private String Error_Info;
        /**
         * A primitive long, so an entry whose time was never set reads as 0 rather than null; a
         * missing time cannot be told apart from a time of zero.
         */
        private long Message_Time;
        private String Message_Type;
        private String Message_Id;
        private String New_Admin;
        /**
         * Null when the message carries no status; getCurrent_Status then returns null, so callers
         * must check it before reading channel values.
         */
        private CurrentStatusBean Current_Status;

        public String getThing_Name() {
            return Thing_Name;
        }

        public void setThing_Name(String Thing_Name) {
            this.Thing_Name = Thing_Name;
        }

        public String getThing_Nick_Name() {
            return Thing_Nick_Name;
        }

        public void setThing_Nick_Name(String Thing_Nick_Name) {
            this.Thing_Nick_Name = Thing_Nick_Name;
        }

        public String getError_Info() {
            return Error_Info;
        }

        public void setError_Info(String Error_Info) {
            this.Error_Info = Error_Info;
        }

        public long getMessage_Time() {
            return Message_Time;
        }

        public void setMessage_Time(long Message_Time) {
            this.Message_Time = Message_Time;
        }

        public String getMessage_Type() {
            return Message_Type;
        }

        public void setMessage_Type(String Message_Type) {
            this.Message_Type = Message_Type;
        }

        public String getMessage_Id() {
            return Message_Id;
        }

        public void setMessage_Id(String Message_Id) {
            this.Message_Id = Message_Id;
        }

        public String getNew_Admin() {
            return New_Admin;
        }

        public void setNew_Admin(String New_Admin) {
            this.New_Admin = New_Admin;
        }

        public CurrentStatusBean getCurrent_Status() {
            return Current_Status;
        }

        public void setCurrent_Status(CurrentStatusBean Current_Status) {
            this.Current_Status = Current_Status;
        }

        @Override
        public String toString() {
            // Lists all eight MessageBean fields and, through Current_Status, the nested status
            // text, so one call prints the whole tree below this entry.
            return "MessageBean{" +
                    "Thing_Name='" + Thing_Name + '\'' +
                    ", Thing_Nick_Name='" + Thing_Nick_Name + '\'' +
                    ", Error_Info='" + Error_Info + '\'' +
                    ", Message_Time=" + Message_Time +
                    ", Message_Type='" + Message_Type + '\'' +
                    ", Message_Id='" + Message_Id + '\'' +
                    ", New_Admin='" + New_Admin + '\'' +
                    ", Current_Status=" + Current_Status +
                    '}';
        }

        /**
         * Nine independent status strings: one overall working status and one for each channel
         * from 1 to 8. Nothing ties the channel values to the overall value. Each starts as null,
         * so a message that reports fewer channels leaves the rest null.
         */
        public static class CurrentStatusBean {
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

            public String getChannel_5_working_status() {
                return channel_5_working_status;
            }

            public String getChannel_6_working_status() {
                return channel_6_working_status;
            }

            public String getChannel_7_working_status() {
                return channel_7_working_status;
            }

            public String getChannel_8_working_status() {
                return channel_8_working_status;
            }

            public String getWorking_status() {
                return working_status;
            }

            /**
             * Fields are declared after the getters that read them; Java resolves field names
             * across the whole class body, so this order has no effect.
             */
            private String working_status;
            private String channel_1_working_status;
            private String channel_2_working_status;
            private String channel_3_working_status;
            private String channel_4_working_status;
            private String channel_5_working_status;
            private String channel_6_working_status;
            private String channel_7_working_status;
            private String channel_8_working_status;

            @Override
            public String toString() {
                // Prints the overall status, then channels 1 through 8, writing null for any
                // channel that was never set.
                return "CurrentStatusBean{" +
                        "working_status='" + working_status + '\'' +
                        ", channel_1_working_status='" + channel_1_working_status + '\'' +
                        ", channel_2_working_status='" + channel_2_working_status + '\'' +
                        ", channel_3_working_status='" + channel_3_working_status + '\'' +
                        ", channel_4_working_status='" + channel_4_working_status + '\'' +
                        ", channel_5_working_status='" + channel_5_working_status + '\'' +
                        ", channel_6_working_status='" + channel_6_working_status + '\'' +
                        ", channel_7_working_status='" + channel_7_working_status + '\'' +
                        ", channel_8_working_status='" + channel_8_working_status + '\'' +
                        '}';
            }

            /**
             * Each setter stores one channel's value in the field that the matching getter above
             * reads.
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

            public void setChannel_5_working_status(String channel_5_working_status) {
                this.channel_5_working_status = channel_5_working_status;
            }

            public void setChannel_6_working_status(String channel_6_working_status) {
                this.channel_6_working_status = channel_6_working_status;
            }

            public void setChannel_7_working_status(String channel_7_working_status) {
                this.channel_7_working_status = channel_7_working_status;
            }

            public void setChannel_8_working_status(String channel_8_working_status) {
                this.channel_8_working_status = channel_8_working_status;
            }

            public void setWorking_status(String working_status) {
                this.working_status = working_status;
            }
        }
    }
}
