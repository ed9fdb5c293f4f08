/*
 * Extends BaseRespond with a result list of LiveListBean, an inner class holding one entry's
 * identifiers, display strings, three play URL strings, counters and a follow state. Each getter
 * and setter reads or writes one field directly with no checks, so an entry carries only what was
 * set on it. getResult returns the stored list itself, not a copy.
 */
package io.vellenor.chidaotv.response;

import java.util.List;

public class LiveListRespond extends BaseRespond {

    private List<LiveListBean> result;

    public List<LiveListBean> getResult() {
        return result;
    }

    public void setResult(List<LiveListBean> result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so each bean keeps a hidden reference to its LiveListRespond and
     * must be built through an instance, as in respond.new LiveListBean(). Unset String fields
     * read null and unset numbers read 0.
     */
    public class LiveListBean {

        /**
         * No constants or checks exist here for type; any int set is returned unchanged.
         */
        private int type;
        private String nickname;
        private String anchor_pwd;
        /**
         * Each of the three play_*_urls fields is one String; nothing here splits, joins or
         * validates them.
         */
        private String play_rtmp_urls;
        private String play_hls_urls;
        private String play_flv_urls;
        private String city;
        private String address;
        /**
         * pic_head_low and pic_head_high are two independent Strings; neither is derived from the
         * other.
         */
        private String pic_head_low;
        private String user_pwd;
        private String account;
        /**
         * replay_id, live_log_id and room_id are separate ints; setting one does not change the
         * others.
         */
        private int replay_id;
        private String video_url;
        private int live_log_id;
        private int room_id;
        /**
         * anchor_diamonds is a long while audience_count is an int, so only the diamond count can
         * exceed 2147483647.
         */
        private long anchor_diamonds;
        private String pic_head_high;
        /**
         * Same int shape as FollowRespond.Result.follow_state, but the two are separate fields
         * with no link between them.
         */
        private int follow_state;
        private int audience_count;


        public String getAccount() {
            return account;
        }

        public String getAddress() {
            return address;
        }

        public long getAnchor_diamonds() {
            return anchor_diamonds;
        }

        public String getAnchor_pwd() {
            return anchor_pwd;
        }

        public int getAudience_count() {
            return audience_count;
        }

        public String getCity() {
            return city;
        }

        public int getFollow_state() {
            return follow_state;
        }

        public int getLive_log_id() {
            return live_log_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPic_head_high() {
            return pic_head_high;
        }

        public String getPic_head_low() {
            return pic_head_low;
        }

        public String getPlay_flv_urls() {
            return play_flv_urls;
        }

        public String getPlay_hls_urls() {
            return play_hls_urls;
        }

        public String getPlay_rtmp_urls() {
            return play_rtmp_urls;
        }

        public int getReplay_id() {
            return replay_id;
        }

        public int getRoom_id() {
            return room_id;
        }

        public int getType() {
            return type;
        }

        public String getUser_pwd() {
            return user_pwd;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAnchor_diamonds(long anchor_diamonds) {
            this.anchor_diamonds = anchor_diamonds;
        }

        public void setAnchor_pwd(String anchor_pwd) {
            this.anchor_pwd = anchor_pwd;
        }

        public void setAudience_count(int audience_count) {
            this.audience_count = audience_count;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setFollow_state(int follow_state) {
            this.follow_state = follow_state;
        }

        public void setLive_log_id(int live_log_id) {
            this.live_log_id = live_log_id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPic_head_high(String pic_head_high) {
            this.pic_head_high = pic_head_high;
        }

        public void setPic_head_low(String pic_head_low) {
            this.pic_head_low = pic_head_low;
        }

        public void setPlay_flv_urls(String play_flv_urls) {
            this.play_flv_urls = play_flv_urls;
        }

        public void setPlay_hls_urls(String play_hls_urls) {
            this.play_hls_urls = play_hls_urls;
        }

        public void setPlay_rtmp_urls(String play_rtmp_urls) {
            this.play_rtmp_urls = play_rtmp_urls;
        }

        public void setReplay_id(int replay_id) {
            this.replay_id = replay_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser_pwd(String user_pwd) {
            this.user_pwd = user_pwd;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
