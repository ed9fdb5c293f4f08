/*
 * Describes one gift shown in a grid: its id, name, a continuous flag stored as 0 or 1, unit
 * price, an order value, a small picture address, a selected flag and an optional tap callback.
 * The four-argument constructor fills the id, flag, price and picture. The name and order stay
 * null and 0 until their setters run.
 */
package io.vellenor.chidaotv.bean;

import android.view.View;

public class GiftBean {

    private int gift_id; // 礼物ID
    private String name;
    private int is_continue; // 是否连续
    private int price; // 单价
    private int order;
    private String pic_url;//礼物小图片
    /**
     * False for every new gift; only setSelect changes it.
     */
    private boolean isSelect = false; // 是否选中
    private onGridViewItemClickListener onClickListener;

    public GiftBean() {

    }

    public GiftBean(int gift_id, boolean is_continue, int price,
                    String pic_url) {
        this.gift_id = gift_id;
        // Turns the boolean into the int form that getIs_continue returns: true gives 1 and false
        // gives 0. setIs_continue, by contrast, stores any int unchanged.
        this.is_continue = is_continue ? 1 : 0;
        this.price = price;
        this.pic_url = pic_url;
    }

    public int getGift_id() {
        return gift_id;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }


    public int getIs_continue() {
        return is_continue;
    }

    public void setIs_continue(int is_continue) {
        this.is_continue = is_continue;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public onGridViewItemClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(onGridViewItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Callback a gift can carry to react to a tap on its grid cell; it receives that cell's View.
     */
    public interface onGridViewItemClickListener {
        void ongvItemClickListener(View itemView);
    }

}
