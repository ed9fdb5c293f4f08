/*
 * Read-only data with FansListBean's fields minus follow_state; with no setters, values come only
 * from whatever fills the private fields.
 */
package io.vellenor.chidaotv.bean;

/**
 * One manager of a room.
 */
public class ManagerListBean {

    private String account;
    private String nickname;
    private String pic_head_low;
    private String signature;
    private int sex;

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic_head_low() {
        return pic_head_low;
    }

    public String getSignature() {
        return signature;
    }

    public int getSex() {
        return sex;
    }
}
