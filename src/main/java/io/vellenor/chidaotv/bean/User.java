/*
 * Carries a user profile in both directions: filled from server JSON by field name, partly
 * refreshed from a login reply by setValueByLogin, and written out as a serialized object. Most
 * members are plain getters and setters; isManager and isForbid can only be read, and pwd never
 * reaches storage.
 */
package io.vellenor.chidaotv.bean;

import io.vellenor.chidaotv.response.LoginRespond;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile: the one logged in (kept by Java serialization in the preferences) or one
 * viewed. Field names are the server's JSON keys.
 */
public class User implements Serializable {

    /**
     * No serialVersionUID is declared, so adding, removing or retyping any field changes the
     * default one, and a user stored before such a change can fail to deserialize.
     */
    private String user_account;
    private String nickname;
    private int sex; // 1 男, 0 女
    private String im_wx;
    private String im_qq;
    private String signature;
    private String pic_head_high;
    private String pic_head_low;
    private int follow;
    private int fans;
    private int live;
    /**
     * my_diamonds is an int while the sent and received totals are longs; setValueByLogin
     * refreshes only my_diamonds.
     */
    private int my_diamonds;
    private long send_diamonds;
    private long get_diamonds;
    /**
     * A double, so sums of cash amounts can show binary rounding, as 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double withdraw_cash;
    private int is_living;
    private int room_id;
    private String user_pwd;
    private String play_rtmp_urls;
    private String play_hls_urls;
    private String play_flv_urls;
    private String address;
    private int birthday; // yyyyMMdd
    private int follow_state; // 0 未关注, 1 已关注, 2 互相关注
    /**
     * Contribution_top3 must stay Serializable, or writing a user whose list is non-empty throws
     * NotSerializableException.
     */
    private List<Contribution_top3> contribution_top3;
    /**
     * No setter exists, so only code that writes the field directly, such as JSON mapping by field
     * name, sets it; the getters are getIsManager and getIsForbid after the field names.
     */
    private boolean isManager; // 在查询的房间里是否管理员
    private boolean isForbid; // 在查询的房间里是否被禁言
    /**
     * A user read back from storage therefore has pwd null, whatever was set before saving.
     */
    private transient String pwd; // 登录用的验证码, not kept with the stored user
    private String anchor_pwd; // 主播密码

    /**
     * Copies what the login reply tells about the user.
     */
    public void setValueByLogin(LoginRespond respond) {
        // respond must carry a result, which is read without a check. Only account, nickname, both
        // passwords, both head pictures, diamonds and room id are overwritten; sex, signature,
        // counts and the rest keep their earlier values, so on a fresh User they stay 0 or null.
        LoginRespond.Result result = respond.getResult();
        user_account = result.getAccount();
        nickname = result.getNick_name();
        user_pwd = result.getUser_pwd();
        anchor_pwd = result.getAnchor_pwd();
        pic_head_low = result.getPic_head_low();
        pic_head_high = result.getPic_head_high();
        my_diamonds = result.getMy_diamonds();
        room_id = result.getRoom_id();
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setAnchorPwd(String anchorPwd) {
        this.anchor_pwd = anchorPwd;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIm_wx() {
        return im_wx;
    }

    public void setIm_wx(String im_wx) {
        this.im_wx = im_wx;
    }

    public String getIm_qq() {
        return im_qq;
    }

    public void setIm_qq(String im_qq) {
        this.im_qq = im_qq;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPic_head_high() {
        return pic_head_high;
    }

    public void setPic_head_high(String pic_head_high) {
        this.pic_head_high = pic_head_high;
    }

    public String getPic_head_low() {
        return pic_head_low;
    }

    public void setPic_head_low(String pic_head_low) {
        this.pic_head_low = pic_head_low;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getLive() {
        return live;
    }

    public void setLive(int live) {
        this.live = live;
    }

    public int getMy_diamonds() {
        return my_diamonds;
    }

    public void setMy_diamonds(int my_diamonds) {
        this.my_diamonds = my_diamonds;
    }

    public long getSend_diamonds() {
        return send_diamonds;
    }

    public void setSend_diamonds(long send_diamonds) {
        this.send_diamonds = send_diamonds;
    }

    public long getGet_diamonds() {
        return get_diamonds;
    }

    public void setGet_diamonds(long get_diamonds) {
        this.get_diamonds = get_diamonds;
    }

    public double getWithdraw_cash() {
        return withdraw_cash;
    }

    public void setWithdraw_cash(double withdraw_cash) {
        this.withdraw_cash = withdraw_cash;
    }

    public int getIs_living() {
        return is_living;
    }

    public void setIs_living(int is_living) {
        this.is_living = is_living;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getUser_pwd() {
        return user_pwd;
    }

    public void setUser_pwd(String user_pwd) {
        this.user_pwd = user_pwd;
    }

    public String getPlay_rtmp_urls() {
        return play_rtmp_urls;
    }

    public void setPlay_rtmp_urls(String play_rtmp_urls) {
        this.play_rtmp_urls = play_rtmp_urls;
    }

    public String getPlay_hls_urls() {
        return play_hls_urls;
    }

    public void setPlay_hls_urls(String play_hls_urls) {
        this.play_hls_urls = play_hls_urls;
    }

    public String getPlay_flv_urls() {
        return play_flv_urls;
    }

    public void setPlay_flv_urls(String play_flv_urls) {
        this.play_flv_urls = play_flv_urls;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public int getFollow_state() {
        return follow_state;
    }

    public void setFollow_state(int follow_state) {
        this.follow_state = follow_state;
    }

    public List<Contribution_top3> getContribution_top3() {
        return contribution_top3;
    }

    public void setContribution_top3(List<Contribution_top3> contribution_top3) {
        this.contribution_top3 = contribution_top3;
    }

    public boolean getIsManager() {
        return isManager;
    }

    public boolean getIsForbid() {
        return isForbid;
    }

    /**
     * One entry holds only a head picture; being Serializable lets the list travel inside a stored
     * User.
     */
    public static class Contribution_top3 implements Serializable {

        private String pic_head_low;

        public String getPic_head_low() {
            return pic_head_low;
        }
    }
}
