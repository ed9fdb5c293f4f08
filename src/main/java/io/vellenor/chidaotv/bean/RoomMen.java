/*
 * Pairs an audience member's account with a small avatar address. RoomBroadcastReceiver builds
 * these from the room user list broadcast and hands the list to the adapter.
 */
package io.vellenor.chidaotv.bean;

public class RoomMen {
    private String account; // 用户账号
    private String pic_head_low; // 用户头像

    public RoomMen(String account, String pic_head_low) {
        this.account = account;
        this.pic_head_low = pic_head_low;
    }

    public String getAccount() {
        return account;
    }

    public String getPic_head_low() {
        return pic_head_low;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPic_head_low(String pic_head_low) {
        this.pic_head_low = pic_head_low;
    }

}
