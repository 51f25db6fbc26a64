/*
 * Carries the data of one order confirmation from the shopping cart: the delivery address, the
 * goods lines and the order-level values, all kept as strings. It holds no logic: every accessor
 * only stores or returns a field, so nothing is checked, parsed or computed here, and a field that
 * is never set stays null.
 */
package com.lc.xiaojiuwo.model;

import java.util.List;

/**
 * 购物车 订单确认
 */
public class SureCreateBean {
    /**
     * Only a getter exists for the address in this class, so no code here assigns it.
     */
    private AddressBean address;
    /**
     * getGoodsinfo hands back this same list, not a copy, so changes made through it show in the
     * bean.
     */
    private List<GoodsinfoBean> goodsinfo;
    /**
     * Each value from here down is a String, amounts such as total and freight included. A caller
     * that adds or compares them has to parse them first and deal with null or non-numeric text.
     */
    private String mode;
    private String bill;
    private String scale;
    private String total;
    private String freight;
    private String minus;
    private String peas;
    private String settlement;
    private String couponid;
    private String cashcoupon;
    private String cashpeas;
    private String couponstate;
    private String stock;

    public AddressBean getAddress() {
        return address;
    }

    public List<GoodsinfoBean> getGoodsinfo() {
        return goodsinfo;
    }

    /**
     * Replaces the list reference; passing null makes getGoodsinfo return null.
     */
    public void setGoodsinfo(List<GoodsinfoBean> goodsinfo) {
        this.goodsinfo = goodsinfo;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getMinus() {
        return minus;
    }

    public void setMinus(String minus) {
        this.minus = minus;
    }

    public String getPeas() {
        return peas;
    }

    public void setPeas(String peas) {
        this.peas = peas;
    }

    public String getSettlement() {
        return settlement;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public String getCashcoupon() {
        return cashcoupon;
    }

    public void setCashcoupon(String cashcoupon) {
        this.cashcoupon = cashcoupon;
    }

    public String getCashpeas() {
        return cashpeas;
    }

    public void setCashpeas(String cashpeas) {
        this.cashpeas = cashpeas;
    }

    public String getCouponstate() {
        return couponstate;
    }

    public void setCouponstate(String couponstate) {
        this.couponstate = couponstate;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    /**
     * The address of the order. Like the address field above, it has getters only, so nothing in
     * this class fills its fields.
     */
    public static class AddressBean {
        private String id;
        private String name;
        private String tel;
        private String prov;
        private String address;
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTel() {
            return tel;
        }

        public String getProv() {
            return prov;
        }

        public String getAddress() {
            return address;
        }

        public String getType() {
            return type;
        }
    }

    public static class GoodsinfoBean {
        private String gid;
        private String goodsname;
        private String picurl;
        /**
         * Quantity and price are text; nothing here multiplies them into a line amount, so the
         * caller has to do that after parsing both.
         */
        private String num;
        private String price;

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
