/*
 * Models a full device shadow document. state splits values into desired and reported, metadata
 * mirrors that split with one timestamp holder per field, and version and timestamp describe the
 * whole document. A reported value is read through getState().getReported(), and its timestamp
 * through getMetadata().getReported() and then the matching per-field bean. Any nested object is
 * null until it is set, so each step of these chains needs its own null check.
 */
package com.soltavan.Backome.model.awsInfo;

/**
 * @ClassName: ShadowInfo
 * @Description: aws shadow updata topic message
 */

public class ShadowInfo {

    /**
     * state : {"desired":{"welcome":"aloha"},"reported":{"connected":false,"firmware_version":"25","fan_status":"off","battery_level":5,"error_info":"none","working_status":"pause"}}
     * metadata : {"desired":{"welcome":{"timestamp":1533095773}},"reported":{"connected":{"timestamp":1532662715},"firmware_version":{"timestamp":1532662715},"fan_status":{"timestamp":1533126567},"battery_level":{"timestamp":1533135402},"error_info":{"timestamp":1533126572},"working_status":{"timestamp":1533189523},"welcome":{"timestamp":1532662715}}}
     * version : 399620
     * timestamp : 1533193887
     */

    private StateBean state;
    private MetadataBean metadata;
    /**
     * version and timestamp are ints, whose limit is 2147483647. The sample values 399620 and
     * 1533193887 both fit, and a larger value cannot be stored in these fields.
     */
    private int version;
    /**
     * This timestamp belongs to the whole document and is separate from the per-field timestamps
     * in metadata. In the sample it is 1533193887, which is later than every per-field stamp; the
     * latest of those is working_status at 1533189523.
     */
    private int timestamp;

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    public MetadataBean getMetadata() {
        return metadata;
    }

    public void setMetadata(MetadataBean metadata) {
        this.metadata = metadata;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Holds the desired and reported halves as separate beans. A key found in both halves, such as
     * welcome, is read from whichever half the caller picks.
     */
    public static class StateBean {
        /**
         * desired : {"welcome":"aloha"}
         * reported : {"connected":false,"firmware_version":"25","fan_status":"off","battery_level":5,"error_info":"none","working_status":"pause"}
         */

        private DesiredBean desired;
        private ReportedBean reported;

        public DesiredBean getDesired() {
            return desired;
        }

        public ReportedBean getReported() {
            return reported;
        }

        public void setDesired(DesiredBean desired) {
            this.desired = desired;
        }

        public void setReported(ReportedBean reported) {
            this.reported = reported;
        }

        /**
         * Only welcome is modelled on the desired side, matching the sample, so other desired keys
         * have no field here.
         */
        public static class DesiredBean {
            /**
             * welcome : aloha
             */

            private String welcome;

            public String getWelcome() {
                return welcome;
            }

            public void setWelcome(String welcome) {
                this.welcome = welcome;
            }
        }

        /**
         * reported mixes types. connected is a boolean and battery_level is an int, while
         * firmware_version, fan_status, error_info and working_status are strings, so the sample's
         * firmware version "25" stays text.
         */
        public static class ReportedBean {
            /**
             * connected : false
             * firmware_version : 25
             * fan_status : off
             * battery_level : 5
             * error_info : none
             * working_status : pause
             */

            private boolean connected;
            private String firmware_version;
            private String fan_status;
            /**
             * battery_level has no range check, so any int is accepted. Because connected and
             * battery_level are primitives, a reported object built without them reads as
             * disconnected with level 0, which looks the same as real values of false and 0.
             */
            private int battery_level;
            private String error_info;
            private String working_status;
            /**
             * welcome also has a field on the reported side; the sample metadata gives it a
             * timestamp even though the sample reported state does not list it.
             */
            private String welcome;

            public int getBattery_level() {
                return battery_level;
            }

            public String getError_info() {
                return error_info;
            }

            public String getFan_status() {
                return fan_status;
            }

            public String getFirmware_version() {
                return firmware_version;
            }

            public String getWelcome() {
                return welcome;
            }

            public String getWorking_status() {
                return working_status;
            }

            public boolean isConnected() {
                return connected;
            }

            public void setBattery_level(int battery_level) {
                this.battery_level = battery_level;
            }

            public void setConnected(boolean connected) {
                this.connected = connected;
            }

            public void setError_info(String error_info) {
                this.error_info = error_info;
            }

            public void setFan_status(String fan_status) {
                this.fan_status = fan_status;
            }

            public void setFirmware_version(String firmware_version) {
                this.firmware_version = firmware_version;
            }

            public void setWelcome(String welcome) {
                this.welcome = welcome;
            }

            public void setWorking_status(String working_status) {
                this.working_status = working_status;
            }
        }
    }

    /**
     * Mirrors the state split with DesiredBeanX and ReportedBeanX. The X suffix keeps these names
     * apart from the state's DesiredBean and ReportedBean in the same outer class.
     */
    public static class MetadataBean {
        /**
         * desired : {"welcome":{"timestamp":1533095773}}
         * reported : {"connected":{"timestamp":1532662715},"firmware_version":{"timestamp":1532662715},"fan_status":{"timestamp":1533126567},"battery_level":{"timestamp":1533135402},"error_info":{"timestamp":1533126572},"working_status":{"timestamp":1533189523},"welcome":{"timestamp":1532662715}}
         */

        private DesiredBeanX desired;
        private ReportedBeanX reported;

        public DesiredBeanX getDesired() {
            return desired;
        }

        public ReportedBeanX getReported() {
            return reported;
        }

        public void setDesired(DesiredBeanX desired) {
            this.desired = desired;
        }

        public void setReported(ReportedBeanX reported) {
            this.reported = reported;
        }

        /**
         * Holds the single timestamp bean for the desired welcome value.
         */
        public static class DesiredBeanX {
            /**
             * welcome : {"timestamp":1533095773}
             */

            private WelcomeBean welcome;

            public WelcomeBean getWelcome() {
                return welcome;
            }

            public void setWelcome(WelcomeBean welcome) {
                this.welcome = welcome;
            }

            /**
             * Its timestamp is an int, so the sample 1533095773 fits below the int limit of
             * 2147483647.
             */
            public static class WelcomeBean {
                /**
                 * timestamp : 1533095773
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }
        }

        /**
         * Holds one bean per reported field, six in all: error_info, fan_status, welcome,
         * firmware_version, working_status and battery_level. Each bean wraps a single int
         * timestamp.
         */
        public static class ReportedBeanX {
            /**
             * connected : {"timestamp":1532662715}
             * firmware_version : {"timestamp":1532662715}
             * fan_status : {"timestamp":1533126567}
             * battery_level : {"timestamp":1533135402}
             * error_info : {"timestamp":1533126572}
             * working_status : {"timestamp":1533189523}
             * welcome : {"timestamp":1532662715}
             */

            private ErrorInfoBean error_info;
            /**
             * A getter here returns null when its bean was never set, so a caller must check for
             * null before calling getTimestamp on the result.
             */
            private FanStatusBean fan_status;
            private WelcomeBeanX welcome;
            private FirmwareVersionBean firmware_version;
            private WorkingStatusBean working_status;
            private BatteryLevelBean battery_level;

            public ErrorInfoBean getError_info() {
                return error_info;
            }

            public FanStatusBean getFan_status() {
                return fan_status;
            }

            public WelcomeBeanX getWelcome() {
                return welcome;
            }

            public FirmwareVersionBean getFirmware_version() {
                return firmware_version;
            }

            public WorkingStatusBean getWorking_status() {
                return working_status;
            }

            public BatteryLevelBean getBattery_level() {
                return battery_level;
            }


            public void setError_info(ErrorInfoBean error_info) {
                this.error_info = error_info;
            }

            public void setFan_status(FanStatusBean fan_status) {
                this.fan_status = fan_status;
            }

            public void setWelcome(WelcomeBeanX welcome) {
                this.welcome = welcome;
            }

            public void setFirmware_version(FirmwareVersionBean firmware_version) {
                this.firmware_version = firmware_version;
            }

            public void setWorking_status(WorkingStatusBean working_status) {
                this.working_status = working_status;
            }

            public void setBattery_level(BatteryLevelBean battery_level) {
                this.battery_level = battery_level;
            }

            /**
             * Each per-field bean below has the same shape, a single int timestamp, but they are
             * separate types, so one cannot be passed where another is expected.
             */
            public static class BatteryLevelBean {
                /**
                 * timestamp : 1533135402
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class WorkingStatusBean {
                /**
                 * timestamp : 1533189523
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FirmwareVersionBean {
                /**
                 * timestamp : 1532662715
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            /**
             * Named WelcomeBeanX to keep it apart from DesiredBeanX.WelcomeBean, which has the
             * same shape and holds the timestamp of the desired welcome value.
             */
            public static class WelcomeBeanX {
                /**
                 * timestamp : 1532662715
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class ErrorInfoBean {
                /**
                 * timestamp : 1533126572
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }

            public static class FanStatusBean {
                /**
                 * timestamp : 1533126567
                 */

                private int timestamp;

                public int getTimestamp() {
                    return timestamp;
                }

                public void setTimestamp(int timestamp) {
                    this.timestamp = timestamp;
                }
            }
        }
    }
}
