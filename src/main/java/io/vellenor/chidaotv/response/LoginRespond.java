/*
 * Extends BaseRespond with a result of account data: a token, an account, names, two picture
 * strings, a diamond count, a room id and a wx_first flag. Each accessor reads or writes one field
 * with no checks or links between fields, so Result holds exactly what was set.
 */
package io.vellenor.chidaotv.response;

public class LoginRespond extends BaseRespond {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Non-static inner class; constructing one needs a LoginRespond instance, as in respond.new
     * Result().
     */
    public class Result {

        private String anchor_pwd;
        private String access_token;
        private String nick_name;
        private String user_pwd;
        private String pic_head_low;
        private boolean wx_first;
        private String account;
        /**
         * An int here, while GetMyPocketRespond.Result keeps get_diamonds as a long; my_diamonds
         * is an int in both.
         */
        private int my_diamonds;
        private String pic_head_high;
        /**
         * Reads 0 when never set, which cannot be told apart from a stored 0.
         */
        private int room_id;


        public String getAccess_token() {
            return access_token;
        }

        public String getAccount() {
            return account;
        }

        public String getAnchor_pwd() {
            return anchor_pwd;
        }

        public int getMy_diamonds() {
            return my_diamonds;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getPic_head_high() {
            return pic_head_high;
        }

        public String getPic_head_low() {
            return pic_head_low;
        }

        public int getRoom_id() {
            return room_id;
        }

        public String getUser_pwd() {
            return user_pwd;
        }

        /**
         * Uses the get prefix for a boolean where the other results here use is, so callers must
         * call getWx_first.
         */
        public boolean getWx_first() {
            return wx_first;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setAnchor_pwd(String anchor_pwd) {
            this.anchor_pwd = anchor_pwd;
        }

        public void setMy_diamonds(int my_diamonds) {
            this.my_diamonds = my_diamonds;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setPic_head_high(String pic_head_high) {
            this.pic_head_high = pic_head_high;
        }

        public void setPic_head_low(String pic_head_low) {
            this.pic_head_low = pic_head_low;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public void setUser_pwd(String user_pwd) {
            this.user_pwd = user_pwd;
        }

        public void setWx_first(boolean wx_first) {
            this.wx_first = wx_first;
        }
    }
}
