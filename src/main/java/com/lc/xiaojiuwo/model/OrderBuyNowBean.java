package com.lc.xiaojiuwo.model;

import java.util.List;

/**
 * 立即购买 订单确认
 */
public class OrderBuyNowBean {
    private AddressBean address;
    private List<GoodsinfoBean> goodsinfo;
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

    public AddressBean getAddress() {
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
        private String goodsname;
        private String picurl;
        private String num;
        private String price;

        public String getGoodsname() {
            return goodsname;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }
    }
}
