/*
 * Builds conversation-list entries from private letters: PushReceiver and BizChartPresenter both
 * turn a ChartMsgBean into a Friend and hand it to a database helper, and BizFriendListPresenter
 * compares getType() with the list it shows. The empty constructor and setters let other code fill
 * a Friend field by field.
 */
package io.vellenor.chidaotv.model.enmu;

import io.vellenor.chidaotv.bean.ChartMsgBean;

/**
 * A contact in the private-letter list: the last message with that user and the unread count.
 */
public class Friend {

    private String account;
    private String nickname;
    private String message;
    private long time;
    private String pic_head_low;
    private int follow_status;
    /**
     * Public and set by neither constructor, so a Friend made from a letter holds 0 here until
     * something assigns it.
     */
    public int unReadCount;

    public Friend() {
    }

    /**
     * The conversation a private letter belongs to, with the letter as its last message.
     */
    public Friend(ChartMsgBean letter) {
        // Only the partner's identity, the letter's text and time and its follow status are
        // copied; source type and send status are not kept.
        this.account = letter.getAccount();
        this.nickname = letter.getNickname();
        this.pic_head_low = letter.getHead_url();
        this.message = letter.getMessage();
        this.time = letter.getTime();
        this.follow_status = letter.getFollow_status();
    }

    /**
     * Friend or not, by the follow status the list is kept under.
     */
    public FriendType getType() {
        // The type comes from follow_status alone, so a letter whose follow status maps to a
        // different type than the shown list is ignored by BizFriendListPresenter.
        return FriendType.valueOf(follow_status);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPic_head_low() {
        return pic_head_low;
    }

    public void setPic_head_low(String pic_head_low) {
        this.pic_head_low = pic_head_low;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }
}
