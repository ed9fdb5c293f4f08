/*
 * Extends BaseRespond with a result holding a single int type.
 */
package io.vellenor.chidaotv.response;

public class GetAuthStateRespond extends BaseRespond {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result {

        /**
         * Defaults to 0 when never set; callers see no difference between that and a stored 0.
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
