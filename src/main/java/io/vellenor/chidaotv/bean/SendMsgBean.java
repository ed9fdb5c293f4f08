/*
 * Describes one outgoing message: a client id, the sender's account, nickname and avatar, an int
 * business type, and a nested Data payload. Data carries a barrage flag, a gift's id, image and
 * name, a repeat count and the message text. All values are plain accessors with no checks, and
 * data stays null until setData is called.
 */
package io.vellenor.chidaotv.bean;

public class SendMsgBean {

    private String client_id;
    private String account;
    private String nickname;
    private String head_url;
    private Data data;
    private int business_type;

    public String getAccount() {
        return account;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public String getClient_id() {
        return client_id;
    }

    public Data getData() {
        return data;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Data is a non-static inner class, so an instance is created through an existing SendMsgBean,
     * as in bean.new Data().
     */
    public class Data {
        private int barrage; // 弹幕 0:否；1:是
        /**
         * Stored as given; nothing here ties it to gift_id or checks that it is positive.
         */
        private int cont_num; // 连续次数
        private int gift_id; // 礼物ID
        private String gift_img; // 礼物图片
        private String gift_name; // 礼物名
        private String msg;

        public int getBarrage() {
            return barrage;
        }

        public int getCont_num() {
            return cont_num;
        }

        public int getGift_id() {
            return gift_id;
        }

        public String getGift_img() {
            return gift_img;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getMsg() {
            return msg;
        }

        public void setBarrage(int barrage) {
            this.barrage = barrage;
        }

        public void setCont_num(int cont_num) {
            this.cont_num = cont_num;
        }

        public void setGift_id(int gift_id) {
            this.gift_id = gift_id;
        }

        public void setGift_img(String gift_img) {
            this.gift_img = gift_img;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
