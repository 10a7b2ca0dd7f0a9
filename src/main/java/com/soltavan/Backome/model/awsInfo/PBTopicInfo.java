/*
 * Models a shadow topic message in which state.reported carries a connected value and three socket
 * states, while state.desired may be null, as in the sample JSON. All reported values are strings,
 * so connected arrives as text such as "False" and not as a boolean.
 */
package com.soltavan.Backome.model.awsInfo;

/**
 * @ClassName: PBTopicInfo
 */

public class PBTopicInfo {


    /**
     * state : {"desired":null,"reported":{"connected":"False","sock1_status":"on","sock2_status":"off","sock3_status":"on"}}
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
         * desired : null
         * reported : {"connected":"False","sock1_status":"on","sock2_status":"off","sock3_status":"on"}
         */

        private Object desired;
        private ReportedBean reported;

        /**
         * desired is typed as Object because the sample carries null here. Any non-null desired
         * content stays untyped, and callers must inspect or cast it themselves.
         */
        public Object getDesired() {
            return desired;
        }

        public ReportedBean getReported() {
            return reported;
        }

        public void setDesired(Object desired) {
            this.desired = desired;
        }

        public void setReported(ReportedBean reported) {
            this.reported = reported;
        }

        public static class ReportedBean {
            /**
             * connected : False
             * sock1_status : on
             * sock2_status : off
             * sock3_status : on
             */

            private String connected;
            /**
             * Unlike PBShadowUpdataInfo, sock1 has its own sock1_status field here. connected
             * holds text and is never turned into a boolean, so callers must test the text itself,
             * such as the sample's "False".
             */
            private String sock1_status;
            private String sock2_status;
            private String sock3_status;

            public String getConnected() {
                return connected;
            }

            public String getSock1_status() {
                return sock1_status;
            }

            public String getSock2_status() {
                return sock2_status;
            }

            public String getSock3_status() {
                return sock3_status;
            }

            public void setConnected(String connected) {
                this.connected = connected;
            }

            public void setSock1_status(String sock1_status) {
                this.sock1_status = sock1_status;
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
