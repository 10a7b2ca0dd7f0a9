/*
 * Models a shadow update message whose state.desired part carries a lamp's red, green and blue
 * values, a user command and a working status. It uses the same state then desired nesting as the
 * sample JSON in the doc comments. Callers fill a DesiredBean, wrap it in a StateBean and set that
 * on the outer object; nothing in this class serializes it.
 */
package com.soltavan.Backome.model.awsInfo;

/**
 * @ClassName: LampShadowUpdataInfo
 */

public class LampShadowUpdataInfo {

    /**
     * state : {"desired":{"color_red_value":255,"color_green_value":255,"color_blue_value":255,"user_command":"character","working_status":"on"}}
     */

    private StateBean state;

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    public static class StateBean {
        /**
         * desired : {"color_red_value":255,"color_green_value":255,"color_blue_value":255,"user_command":"character","working_status":"on"}
         */

        private DesiredBean desired;

        public DesiredBean getDesired() {
            return desired;
        }

        public void setDesired(DesiredBean desired) {
            this.desired = desired;
        }

        public static class DesiredBean {
            /**
             * color_red_value : 255
             * color_green_value : 255
             * color_blue_value : 255
             * user_command : character
             * working_status : on
             */

            private int color_red_value;
            /**
             * The three colour channels are primitive ints, so a channel that is never set holds 0
             * and cannot be told apart from an explicit 0. The sample shows 255 for each channel.
             */
            private int color_green_value;
            private int color_blue_value;
            private String user_command;
            private String working_status;

            public int getColor_blue_value() {
                return color_blue_value;
            }

            public int getColor_green_value() {
                return color_green_value;
            }

            public int getColor_red_value() {
                return color_red_value;
            }

            /**
             * The accessor name and the field name differ here: the getter and setter use the
             * working_status field, whose name matches the working_status key in the sample JSON.
             */
            public String getLamp_working_status() {
                return working_status;
            }

            public String getUser_command() {
                return user_command;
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

            public void setLamp_working_status(String working_status) {
                this.working_status = working_status;
            }

            public void setUser_command(String user_command) {
                this.user_command = user_command;
            }
        }
    }
}
