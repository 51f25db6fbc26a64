/*
 * Carries one goods detail: text fields for the item itself, a list of PicarrBean picture entries
 * and a list of DataBean entries with author, time, text and pictures. Only getters exist, so the
 * data is read-only here and each field stays null until it is filled from outside.
 */
package com.lc.xiaojiuwo.model;

import java.util.List;

/**
 * 商品详情
 */
public class GoodsDetaBean {
    private String state;
    private String shopping;
    private String goodsname;
    /**
     * price, m_price, inventory and number are all Strings; numeric use needs parsing, and a null
     * or non-numeric value fails at that step.
     */
    private String price;
    private String m_price;
    private String inventory;
    private String mobile;
    private String description;
    private String number;
    private String integral;
    private String share_img;
    private String share_info;
    private List<PicarrBean> picarr;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public String getShopping() {
        return shopping;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getPrice() {
        return price;
    }

    public String getM_price() {
        return m_price;
    }

    public String getInventory() {
        return inventory;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDescription() {
        return description;
    }

    public String getNumber() {
        return number;
    }

    public String getIntegral() {
        return integral;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_info() {
        return share_info;
    }

    public List<PicarrBean> getPicarr() {
        return picarr;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class PicarrBean {
        private String img;

        public String getImg() {
            return img;
        }
    }

    /**
     * GoodsSevaluateBean.DataBean extends this class, so changing a field or getter here changes
     * both shapes.
     */
    public static class DataBean {
        private String man;
        private String posttime;
        private String content;
        private String avatar;
        private String describe;
        /**
         * Each entry holds a list of picture strings; it can be null when absent, since nothing
         * here gives it a default.
         */
        private List<String> pic;

        public String getMan() {
            return man;
        }

        public String getPosttime() {
            return posttime;
        }

        public String getContent() {
            return content;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDescribe() {
            return describe;
        }

        public List<String> getPic() {
            return pic;
        }
    }
}
