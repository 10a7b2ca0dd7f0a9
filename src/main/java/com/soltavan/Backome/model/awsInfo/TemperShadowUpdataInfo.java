/*
 * Models a shadow update whose state.desired part carries only a working status, nested as state
 * then desired like the sample JSON. The sample also lists mode and temperature keys with string
 * values such as "30C", but DesiredBean has a field for working_status alone, so those values are
 * not kept.
 */
package com.soltavan.Backome.model.awsInfo;

/**
 * @ClassName: TemperShadowUpdataInfo
 * @Description: Shadow updata topic message
 */

public class TemperShadowUpdataInfo {

    /**
     * state : {"desired":{"working_status":"pause","mode":"heat","max_temperature":"30C","min_temperature":"20C","current_temperature":"25C"}}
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
         * desired : {"working_status":"pause","mode":"heat","max_temperature":"30C","min_temperature":"20C","current_temperature":"25C"}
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
             * working_status : pause
             */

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
