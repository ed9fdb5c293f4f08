/*
 * Extends BaseRespond with a result holding three balances of differing types.
 */
package io.vellenor.chidaotv.response;

public class GetMyPocketRespond extends BaseRespond {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result {

        /**
         * get_diamonds is a long while my_diamonds is an int, so only get_diamonds can hold values
         * above 2147483647; copying it into an int would wrap.
         */
        private long get_diamonds;
        private int my_diamonds;
        /**
         * A double, so values such as 0.1 are stored as binary approximations, and sums of several
         * may show rounding error.
         */
        private double withdraw_cash;

        public long getGet_diamonds() {
            return get_diamonds;
        }

        public int getMy_diamonds() {
            return my_diamonds;
        }

        public double getWithdraw_cash() {
            return withdraw_cash;
        }

        public void setGet_diamonds(long get_diamonds) {
            this.get_diamonds = get_diamonds;
        }

        public void setMy_diamonds(int my_diamonds) {
            this.my_diamonds = my_diamonds;
        }

        public void setWithdraw_cash(double withdraw_cash) {
            this.withdraw_cash = withdraw_cash;
        }
    }
}
