/*
 * Models a nested state → desired structure: ThingShadowBean holds a StateBean, and the StateBean
 * holds one DesiredBean carrying working_status and undisturb_mode strings. Variants extend
 * DesiredBean with extra fields: four numbered channels plus a USB channel, three colour
 * components, or one action code. StateBean's field is typed as the base class, so setDesired
 * accepts any of these variants. None of these classes implement Parcelable or Serializable.
 */
package com.soltavan.Backome.model.lambda;

public class ThingShadowBean {

    /**
     * Stays null until setState is called, and toString then prints state=null.
     */
    private StateBean state;

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // The nested toString calls chain together. For example, a desired object with
        // working_status "on" prints
        // ThingShadowBean{state=StateBean{desired=DesiredBean{working_status='on',
        // undisturb_mode='null'}}}.
        return "ThingShadowBean{" +
                "state=" + state +
                '}';
    }

    public static class StateBean {

        /**
         * Declared as the base type, so a SwitchDesiredBean, LampDesiredBean or
         * X5C2RobotActionDesired can be stored here. getDesired returns it typed as DesiredBean,
         * so callers must cast to reach the subclass fields.
         */
        private DesiredBean desired;

        public DesiredBean getDesired() {
            return desired;
        }

        public void setDesired(DesiredBean desired) {
            this.desired = desired;
        }

        @Override
        public String toString() {
            return "StateBean{" +
                    "desired=" + desired +
                    '}';
        }

        /**
         * Base of every desired variant. Its two strings are inherited, so each subclass also
         * carries working_status and undisturb_mode.
         */
        public static class DesiredBean {

            private String working_status;
            private String undisturb_mode;

            public String getUndisturb_mode() {
                return undisturb_mode;
            }

            public String getWorking_status() {
                return working_status;
            }

            public void setUndisturb_mode(String undisturb_mode) {
                this.undisturb_mode = undisturb_mode;
            }

            public void setWorking_status(String working_status) {
                this.working_status = working_status;
            }

            @Override
            public String toString() {
                return "DesiredBean{" +
                        "working_status='" + working_status + '\'' +
                        ", undisturb_mode='" + undisturb_mode + '\'' +
                        '}';
            }
        }

        /**
         * 控制开关的机器人底座的下发对象类
         */
        public static class SwitchDesiredBean extends DesiredBean {
            /**
             * Each channel status is an independent string and stays null until set; nothing links
             * it to the inherited working_status.
             */
            private String channel_1_working_status;
            private String channel_2_working_status;
            private String channel_3_working_status;
            private String channel_4_working_status;
            private String channel_usb_working_status;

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

            @Override
            public String toString() {
                // Prints only the five channel fields. The inherited working_status and
                // undisturb_mode do not appear in this output even when they are set.
                return "SwitchDesiredBean{" +
                        "channel_1_working_status='" + channel_1_working_status + '\'' +
                        ", channel_2_working_status='" + channel_2_working_status + '\'' +
                        ", channel_3_working_status='" + channel_3_working_status + '\'' +
                        ", channel_4_working_status='" + channel_4_working_status + '\'' +
                        ", channel_usb_working_status='" + channel_usb_working_status + '\'' +
                        '}';
            }
        }

        /**
         * 控制多彩灯的下发对象类
         */
        public static class LampDesiredBean extends DesiredBean {

            /**
             * These are primitive ints and default to 0, so an unset component cannot be told
             * apart from an explicit 0. The setters store any int without a range check.
             */
            private int color_blue_value;
            private int color_green_value;
            private int color_red_value;

            public int getColor_blue_value() {
                return color_blue_value;
            }

            public int getColor_green_value() {
                return color_green_value;
            }

            public int getColor_red_value() {
                return color_red_value;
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
        }

        /**
         * Adds one int action_code, which is 0 until set. Neither this class nor LampDesiredBean
         * overrides toString, so both print as DesiredBean{...} showing only the two inherited
         * strings.
         */
        public static class X5C2RobotActionDesired extends DesiredBean {

            private int action_code;

            public int getAction_code() {
                return action_code;
            }

            public void setAction_code(int action_code) {
                this.action_code = action_code;
            }
        }
    }
}
