/*
 * Carries one chat message: its text, the sender's account, nickname and avatar, a business type,
 * a source type, a receiving account, a message id, a follow status and a time. Every field is set
 * and read through plain accessors with no checks. ChartUserBean's copy constructor reads the
 * account, nickname, head_url and message out of it.
 */
package io.vellenor.chidaotv.bean;

import io.vellenor.chidaotv.model.enmu.ChatMsgStatus;
import io.vellenor.chidaotv.model.enmu.ChatSourceType;

public class ChartMsgBean {
    private int business_type;
    private String message;
    private String account; // 用户账号
    private String nickname; // 用户昵称
    private String head_url; // 用户头像
    /**
     * Null until setSource_type is called; unlike chart_msg_status it has no default value.
     */
    private ChatSourceType source_type;
    private String receive_account;
    private String message_id;

    /**
     * follow_status and time are a plain int and long; both are 0 until set, and no unit or range
     * is enforced here.
     */
    private int follow_status;
    private long time;

    /**
     * Starts at ChatMsgStatus.Default, so a new message has a status even before
     * setChart_msg_status is called.
     */
    private ChatMsgStatus chart_msg_status = ChatMsgStatus.Default;

    public String getMessage() {
        return message;
    }

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_url() {
        return head_url;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public ChatSourceType getSource_type() {
        return source_type;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public long getTime() {
        return time;
    }

    public ChatMsgStatus getChart_msg_status() {
        return chart_msg_status;
    }

    public String getReceive_account() {
        return receive_account;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public void setSource_type(ChatSourceType source_type) {
        this.source_type = source_type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setChart_msg_status(ChatMsgStatus chart_msg_status) {
        this.chart_msg_status = chart_msg_status;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setReceive_account(String receive_account) {
        this.receive_account = receive_account;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }
}
