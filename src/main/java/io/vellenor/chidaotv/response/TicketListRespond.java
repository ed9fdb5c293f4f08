/*
 * Extends BaseRespond with a result list of TicketListBean, an inner class holding six fields for
 * one entry. Each accessor reads or writes one field with no checks, and getResult returns the
 * stored list itself.
 */
package io.vellenor.chidaotv.response;

import java.util.List;

public class TicketListRespond extends BaseRespond {

    private List<TicketListBean> result;

    public List<TicketListBean> getResult() {
        return result;
    }

    public void setResult(List<TicketListBean> result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so each entry must be built through a respond instance, as in
     * respond.new TicketListBean().
     */
    public class TicketListBean {

        /**
         * Plain int with no constants or range checks here; it reads 0 when unset.
         */
        private int sex;
        private String account;
        private int up_count;
        /**
         * ticket_count is a long while up_count is an int, so only ticket_count can exceed
         * 2147483647; storing it into an int would wrap.
         */
        private long ticket_count;
        private String nickname;
        private String pic_head_low;

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAccount() {
            return account;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPic_head_low() {
            return pic_head_low;
        }

        public int getSex() {
            return sex;
        }

        public long getTicket_count() {
            return ticket_count;
        }

        public int getUp_count() {
            return up_count;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPic_head_low(String pic_head_low) {
            this.pic_head_low = pic_head_low;
        }

        public void setTicket_count(long ticket_count) {
            this.ticket_count = ticket_count;
        }

        public void setUp_count(int up_count) {
            this.up_count = up_count;
        }
    }
}
