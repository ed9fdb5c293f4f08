/*
 * Extends BaseRespond with a result holding one int live_log_id.
 */
package io.vellenor.chidaotv.response;

public class StartLiveRespond extends BaseRespond {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result {

        /**
         * Separate from LiveListBean.live_log_id; nothing here copies the value across, and it
         * reads 0 until set.
         */
        private int live_log_id;

        public int getLive_log_id() {
            return live_log_id;
        }

        public void setLive_log_id(int live_log_id) {
            this.live_log_id = live_log_id;
        }
    }
}
