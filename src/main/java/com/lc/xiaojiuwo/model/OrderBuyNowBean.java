/*
 * Describes one order preview as read-only fields: an address and goods lines typed by
 * SureCreateBean's nested classes, plus string amounts and settings. Because those types are
 * shared, a change to SureCreateBean.AddressBean or SureCreateBean.GoodsinfoBean also changes what
 * this class holds.
 */
package com.lc.xiaojiuwo.model;

import java.util.List;

/**
 * 立即购买 订单确认
 */
public class OrderBuyNowBean {
    private SureCreateBean.AddressBean address;
    private List<GoodsinfoBean> goodsinfo;
    private String mode;
    private String bill;
    private String scale;
    /**
     * total, freight, minus, settlement and the cash fields are Strings, so any sum must parse
     * each one, and a null or non-numeric value fails at that point.
     */
    private String total;
    private String freight;
    private String minus;
    private String peas;
    private String settlement;
    private String couponid;
    private String cashcoupon;
    private String cashpeas;
    private String couponstate;

    public SureCreateBean.AddressBean getAddress() {
        return address;
    }

    public List<GoodsinfoBean> getGoodsinfo() {
        return goodsinfo;
    }

    public String getMode() {
        return mode;
    }

    public String getBill() {
        return bill;
    }

    public String getScale() {
        return scale;
    }

    public String getTotal() {
        return total;
    }

    public String getFreight() {
        return freight;
    }

    public String getMinus() {
        return minus;
    }

    public String getPeas() {
        return peas;
    }

    public String getSettlement() {
        return settlement;
    }

    public String getCouponid() {
        return couponid;
    }

    public String getCashcoupon() {
        return cashcoupon;
    }

    public String getCashpeas() {
        return cashpeas;
    }

    public String getCouponstate() {
        return couponstate;
    }

    /** The same goods line as the cart's order preview; the buy-now screen names it here. */
    public static class GoodsinfoBean extends SureCreateBean.GoodsinfoBean {
    }
}
