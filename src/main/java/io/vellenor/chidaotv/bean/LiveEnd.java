/*
 * Holds the figures returned when a live broadcast ends: the audience total, earnings, tickets, a
 * total duration string and a contributor list. Each Top entry in that list pairs an avatar
 * address with an amount sent. All fields are plain get/set values, and contribution_top3 is null
 * until set.
 */
package io.vellenor.chidaotv.bean;

import java.util.List;

/**
 * 直播结束返回信息
 */
public class LiveEnd {
    private int audience_num; // 观众总人数
    private long get_money; // 收益（钻石）
    private long tickets; // 获得钻石
    /**
     * The unit is part of the text, so the value is shown as given rather than computed from a
     * number.
     */
    private String total_time; // 直播总时长（含时间单位）
    private List<Top> contribution_top3; // 贡献值排行榜（前3名）

    public int getAudience_num() {
        return audience_num;
    }

    public List<Top> getContribution_top3() {
        return contribution_top3;
    }

    public long getGet_money() {
        return get_money;
    }

    public long getTickets() {
        return tickets;
    }

    public String getTotal_time() {
        return total_time;
    }

    public void setAudience_num(int audience_num) {
        this.audience_num = audience_num;
    }

    public void setContribution_top3(List<Top> contribution_top3) {
        this.contribution_top3 = contribution_top3;
    }

    public void setGet_money(long get_money) {
        this.get_money = get_money;
    }

    public void setTickets(long tickets) {
        this.tickets = tickets;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    /**
     * 贡献值
     */
    class Top {
        /**
         * Top is a non-static inner class, so each instance is tied to an enclosing LiveEnd.
         */
        private String pic_head_low; // 用户头像
        private long send_tickets; // 消费总数

        public String getPic_head_low() {
            return pic_head_low;
        }

        public long getSend_tickets() {
            return send_tickets;
        }

        public void setPic_head_low(String pic_head_low) {
            this.pic_head_low = pic_head_low;
        }

        public void setSend_tickets(long send_tickets) {
            this.send_tickets = send_tickets;
        }
    }
}
