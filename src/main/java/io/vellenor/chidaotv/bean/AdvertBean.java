/*
 * Holds one advert's link target, image address, title, width and height as plain get/set fields
 * with no logic or checks. A new instance has null strings and 0.0 sizes until the setters run.
 */
package io.vellenor.chidaotv.bean;

/**
 * Entity 实体
 */
public class AdvertBean {
    private String link_url; // 链接
    private double height; // 高
    private String image_url; // 图片url
    private String title; // 标题
    private double width; // 宽

    public double getHeight() {
        return height;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getTitle() {
        return title;
    }

    public double getWidth() {
        return width;
    }

    /**
     * Takes an int and stores it widened to double, so 120 is read back by getHeight as 120.0;
     * setWidth works the same way.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
