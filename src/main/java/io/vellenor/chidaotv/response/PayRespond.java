/*
 * Gson copies the server's signed pay fields into Result, all as Strings, so the values reach the
 * caller just as the server wrote them and nothing here converts or recomputes them.
 */
package io.vellenor.chidaotv.response;

/**
 * A pay order: the fields of WeChat's PayReq, as the server signed them.
 */
public class PayRespond extends BaseRespond {

    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * Named wx_package because package is a reserved word in Java; Gson matches it to a JSON
         * key with exactly this name.
         */
        private String wx_package;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getWx_package() {
            return wx_package;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
