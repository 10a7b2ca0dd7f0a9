/*
 * Extends BaseLambdaResultInfo with one PayloadBean, which holds an account string, a creation
 * timestamp string and a related flag for a conversation.
 */
package com.soltavan.Backome.model.lambda;

public class ImConversationResult extends BaseLambdaResultInfo {


    private PayloadBean Payload;

    public PayloadBean getPayload() {
        return Payload;
    }

    public void setPayload(PayloadBean Payload) {
        this.Payload = Payload;
    }

    public static class PayloadBean {

        private String CS_Account;
        private String Create_Timestamp;
        /**
         * A primitive boolean, so it reads false when never set; the getter is named isIs_Related
         * because it adds the is prefix to the field name.
         */
        private boolean Is_Related;

        public String getCS_Account() {
            return CS_Account;
        }

        public void setCS_Account(String CS_Account) {
            this.CS_Account = CS_Account;
        }

        public String getCreate_Timestamp() {
            return Create_Timestamp;
        }

        public void setCreate_Timestamp(String Create_Timestamp) {
            this.Create_Timestamp = Create_Timestamp;
        }

        public boolean isIs_Related() {
            return Is_Related;
        }

        public void setIs_Related(boolean Is_Related) {
            this.Is_Related = Is_Related;
        }
    }
}
