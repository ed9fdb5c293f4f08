/*
 * Extends BaseRespond with a result holding an int bind_state, a String phone and a boolean
 * bind_state_public. The three fields are independent, and no setter checks or links them.
 */
package io.vellenor.chidaotv.response;

public class GetBindStateRespond extends BaseRespond {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result {

        private int bind_state;
        /**
         * Stays null when not set, unlike bind_state and bind_state_public, which fall back to 0
         * and false.
         */
        private String phone;
        private boolean bind_state_public;

        public int getBind_state() {
            return bind_state;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Uses the is prefix because the field is a primitive boolean.
         */
        public boolean isBind_state_public() {
            return bind_state_public;
        }

        public void setBind_state(int bind_state) {
            this.bind_state = bind_state;
        }

        public void setBind_state_public(boolean bind_state_public) {
            this.bind_state_public = bind_state_public;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
