/*
 * Extends BaseRespond with a result holding one int follow_state.
 */
package io.vellenor.chidaotv.response;

public class FollowRespond extends BaseRespond {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result {

        /**
         * Plain int, so a Result whose setter is never called reports 0, which cannot be told
         * apart from an explicit 0.
         */
        private int follow_state;

        public int getFollow_state() {
            return follow_state;
        }

        public void setFollow_state(int follow_state) {
            this.follow_state = follow_state;
        }
    }
}
