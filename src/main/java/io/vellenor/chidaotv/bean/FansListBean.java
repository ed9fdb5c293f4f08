/*
 * Fields are private and keyed by the server's names, and only follow_state has a setter, so after
 * a follow or unfollow the row can be changed in place and redrawn without reloading the list.
 */
package io.vellenor.chidaotv.bean;

/**
 * One row of the fans, follows and user search lists; follow_state is the viewer's towards the row's user.
 */
public class FansListBean {

    private String account;
    private String nickname;
    private String pic_head_low;
    private String signature;
    private int sex;
    private int follow_state;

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

    public int getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(int follow_state) {
        this.follow_state = follow_state;
    }
}
