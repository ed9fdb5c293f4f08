/*
 * Gson reads WeChat's keys straight into these snake_case fields, so each field name must stay
 * equal to its JSON key.
 */
package io.vellenor.chidaotv.response;

/**
 * WeChat's OAuth access token reply (its own JSON, no envelope).
 */
public class WXAccessToken {

    /**
     * Stays 0 when the reply has no errcode key, because Gson leaves the int at its default.
     */
    private int errcode;
    private String errmsg;
    private String access_token;
    /**
     * Kept as a String; Gson's String reading also accepts a JSON number here.
     */
    private String expires_in;
    private String refresh_token;
    private String openid;
    private String scope;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getScope() {
        return scope;
    }
}
