/*
 * Extends BaseRespond with a result holding one int my_diamonds.
 */
package io.vellenor.chidaotv.response;

public class SendGiftRespond extends BaseRespond {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result {

        /**
         * Same name and int type as LoginRespond.Result.my_diamonds, but a separate field; setting
         * one leaves the other as it was.
         */
        private int my_diamonds;

        public int getMy_diamonds() {
            return my_diamonds;
        }

        public void setMy_diamonds(int my_diamonds) {
            this.my_diamonds = my_diamonds;
        }
    }
}
