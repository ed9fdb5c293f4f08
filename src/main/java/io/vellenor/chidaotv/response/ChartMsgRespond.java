/*
 * Extends BaseRespond with a nested result holding one long time. Result is null until set, and
 * the non-static Result needs an enclosing instance to be constructed.
 */
package io.vellenor.chidaotv.response;

public class ChartMsgRespond extends BaseRespond {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result {

        private long time;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
