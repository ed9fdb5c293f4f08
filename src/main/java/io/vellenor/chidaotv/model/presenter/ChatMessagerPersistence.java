/*
 * Plain holder for one chat message on its way into the local chat store through
 * ChatRecordModelImpl.saveChatMessage. It carries the message itself plus the account and nickname
 * of the peer it belongs to.
 */
package io.vellenor.chidaotv.model.presenter;

/**
 * 聊天记录数据
 */
public class ChatMessagerPersistence {

    private String message_id;//消息ID
    private int business_type;//类型
    private int source_type;//是否是自己发送过来的
    private String message;//消息内容
    private int char_msg_status;//消息状态
    private String account;
    private String nickname;
    private String head_url;
    private long time;

    public ChatMessagerPersistence() {
    }

    /**
     * Leaves account and nickname null until initDataWithFriend or the setters fill them; time
     * comes before head_url here but last in the other constructor.
     */
    public ChatMessagerPersistence(String message_id, int business_type, int source_type, String message, int char_msg_status, long time, String head_url) {
        this.message_id = message_id;
        this.business_type = business_type;
        this.source_type = source_type;
        this.message = message;
        this.char_msg_status = char_msg_status;
        this.time = time;
        this.head_url = head_url;
    }

    /**
     * Full form whose argument order differs from the shorter constructor, with account and
     * nickname inserted and time moved to the end, so positional calls cannot be copied between
     * the two.
     */
    public ChatMessagerPersistence(String message_id, int business_type, int source_type, String message, int char_msg_status, String account, String nickname,String head_url,long time) {
        this.message_id = message_id;
        this.business_type = business_type;
        this.source_type = source_type;
        this.message = message;
        this.char_msg_status = char_msg_status;
        this.account = account;
        this.nickname = nickname;
        this.head_url = head_url;
        this.time=time;
    }

    /**
     * Sets only the peer fields and leaves the message content untouched, overwriting any account
     * or nickname given earlier.
     */
    public void initDataWithFriend(String account, String nickname) {
        this.account = account;
        this.nickname = nickname;
    }


    public String getAccount() { return account; }

    public void setAccount(String account) {this.account = account;}

    public int getBusiness_type() { return business_type; }

    public void setBusiness_type(int business_type) {this.business_type = business_type; }

    public int getChar_msg_status() { return char_msg_status; }

    public void setChar_msg_status(int char_msg_status) { this.char_msg_status = char_msg_status; }

    public String getHead_url() { return head_url; }

    public void setHead_url(String head_url) { this.head_url = head_url; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public String getMessage_id() { return message_id; }

    public void setMessage_id(String message_id) { this.message_id = message_id; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public int getSource_type() { return source_type; }

    public void setSource_type(int source_type) { this.source_type = source_type; }

    public long getTime() {return time;}

    public void setTime(long time) {this.time = time;}

}
