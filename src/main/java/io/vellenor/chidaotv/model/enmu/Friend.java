package io.vellenor.chidaotv.model.enmu;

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
    public int unReadCount;

    /**
     * Friend or not, by the follow status the list is kept under.
     */
    public FriendType getType() {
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
