/*
 * Gson fills result.version_code and result.url from the reply's result object under exactly those
 * key names, and result is null when the reply has none.
 */
package io.vellenor.chidaotv.response;

public class GetVersionRespond extends BaseRespond {

    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result {

        private int version_code;
        private String url; // APK

        public int getVersion_code() {
            return version_code;
        }

        public String getUrl() {
            return url;
        }
    }
}
