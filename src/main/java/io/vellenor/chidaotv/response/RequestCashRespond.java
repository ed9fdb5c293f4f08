/*
 * Extends BaseRespond with a result holding one String open_nickname.
 */
package io.vellenor.chidaotv.response;

public class RequestCashRespond extends BaseRespond {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Non-static inner class, built through an instance as respond.new Result(); open_nickname
     * reads null until set.
     */
    public class Result {

        private String open_nickname;

        public String getOpen_nickname() {
            return open_nickname;
        }

        public void setOpen_nickname(String open_nickname) {
            this.open_nickname = open_nickname;
        }
    }
}
