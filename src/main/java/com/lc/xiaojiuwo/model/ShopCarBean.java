/*
 * Unlike the other beans, this one cart line is mutable: every field except uid has both a getter
 * and a setter, and uid has only a setter.
 */
package com.lc.xiaojiuwo.model;

/**
 * 购物车商品（type：列表样式，isChoose：是否选中）
 */
public class ShopCarBean {
    private String id;
    private String uid;
    private String gid;
    private String title;
    private String imgUrl;
    private String price;
    /**
     * price and number are Strings, so a line total needs both parsed; for example, "12.5" and "2"
     * give 25.0.
     */
    private String number;
    private String state;
    /**
     * type is an int and isChoose a boolean, so a new object starts with type 0 and not chosen.
     */
    private int type;
    private boolean isChoose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChoose() {
        return isChoose;
    }

    /**
     * Selection state lives only in this object, so toggling it changes what every holder of the
     * same instance sees.
     */
    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
