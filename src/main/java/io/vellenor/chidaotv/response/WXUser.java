/*
 * Gson fills these fields from WeChat's keys by exact name. Keys that are missing leave errcode
 * and sex at 0 and the Strings null.
 */
package io.vellenor.chidaotv.response;

/**
 * WeChat's user info reply (its own JSON, no envelope).
 */
public class WXUser {

    private int errcode;
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    private int sex;
    private String city;

    public int getErrcode() {
        return errcode;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }
}
