/*
 * Models a shadow update message whose state.desired part carries three socket states as strings,
 * in the same state then desired nesting as the sample JSON. Callers fill a DesiredBean, put it in
 * a StateBean and set that on the outer object.
 */
package com.soltavan.Backome.model.awsInfo;

/**
 * @ClassName: PBShadowUpdataInfo
 * @Description: Shadow updata topic message
 */

public class PBShadowUpdataInfo {

    /**
     * state : {"desired":{"working_status":"on","sock2_status":"off","sock3_status":"on"}}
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
         * desired : {"working_status":"on","sock2_status":"off","sock3_status":"on"}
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
             * working_status : on
             * sock2_status : off
             * sock3_status : on
             */

            private String working_status;
            private String sock2_status;
            private String sock3_status;

            /**
             * The sock1 getter and setter both use the working_status field. The first socket's
             * state therefore sits under the working_status key shown in the sample, not under a
             * sock1 key.
             */
            public String getSock1_status() {
                return working_status;
            }

            public String getSock2_status() {
                return sock2_status;
            }

            public String getSock3_status() {
                return sock3_status;
            }

            public void setSock1_status(String sock1_status) {
                this.working_status = sock1_status;
            }

            public void setSock2_status(String sock2_status) {
                this.sock2_status = sock2_status;
            }

            public void setSock3_status(String sock3_status) {
                this.sock3_status = sock3_status;
            }
        }
    }
}
