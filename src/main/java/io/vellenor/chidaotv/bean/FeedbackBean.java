/*
 * Holds one feedback submission: the text, the user's account and contact number, an image
 * address, an int type and a submit time. All of these are plain get/set fields with no checks.
 */
package io.vellenor.chidaotv.bean;

/**
 * Entity 实体
 */
public class FeedbackBean {
    private String suggestion; // 反馈内容
    private String account; // 用户账号
    private String contact_num; // 用户手机号
    private String img_url; // 图片URL
    private int type; // 反馈类型
    /**
     * Kept as a String, so no date parsing or formatting happens here. The type field is likewise
     * stored as given, with no range check.
     */
    private String time; // 提交时间

    public String getAccount() {
        return account;
    }

    public String getContact_num() {
        return contact_num;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setContact_num(String contact_num) {
        this.contact_num = contact_num;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
