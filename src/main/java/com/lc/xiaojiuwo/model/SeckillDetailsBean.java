/*
 * A serializable three-level data model. The outer bean holds status and toppic strings plus a
 * list of ListBean rows. Each row holds id, title, state, remaining and a list of NextBean items,
 * and each item holds goods fields as strings plus warn_id and an int type. All three classes
 * implement Serializable, so the whole nested graph can be written out as long as the List objects
 * placed in it are serializable too. Accessors do no checking or copying, and the nested toString
 * methods call each other, so printing the outer bean prints every row and item.
 */
package com.lc.xiaojiuwo.model;

import java.io.Serializable;
import java.util.List;

public class SeckillDetailsBean implements Serializable{
    private String status;
    private String toppic;
    /**
     * Null until setList is called; getList hands back this same list object, so changes made
     * through it show in this bean.
     */
    private List<ListBean> list;

    /**
     * String codes "1", "2" and "3", not used anywhere in this file; because they are Strings,
     * callers must compare them with equals rather than ==.
     */
    public static final String YIKAIQIANG = "2";
    public static final String JINXINGZHONG = "1";
    public static final String WEIKAIQIANG = "3";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToppic() {
        return toppic;
    }

    public void setToppic(String toppic) {
        this.toppic = toppic;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "SeckillDetailsBean{" +
                "status='" + status + '\'' +
                ", toppic='" + toppic + '\'' +
                ", list=" + list +
                '}';
    }

    public static class ListBean implements Serializable{

        private String id;
        private String title;
        private String state;
        /**
         * Kept as a String, so any arithmetic on it needs parsing by the caller, and parsing fails
         * on null or non-numeric text.
         */
        private String remaining;
        /**
         * Nested item list for this row; like the outer list, it is null until set and is returned
         * without copying.
         */
        private List<NextBean> next;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getRemaining() {
            return remaining;
        }

        public void setRemaining(String remaining) {
            this.remaining = remaining;
        }

        public List<NextBean> getNext() {
            return next;
        }

        public void setNext(List<NextBean> next) {
            this.next = next;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", state='" + state + '\'' +
                    ", remaining='" + remaining + '\'' +
                    ", next=" + next +
                    '}';
        }

        /**
         * One item of a row; every goods value, including the prices, sales and percent, is a
         * String, so formatting or arithmetic is left to the code that reads it.
         */
        public static class NextBean implements Serializable{

            private String good_id;
            private String goods_title;
            private String goods_oldcost;
            private String goods_cost;
            private String goods_sales;
            private String goods_percent;
            private String goods_picurl;
            private String goods_times;
            private String goods_warn;
            private String goods_set;
            private String warn_id;
            /**
             * Defaults to 0 when never set, a value that matches neither STATE_ constant below.
             */
            private int type;

            /**
             * Int codes, separate from the outer String codes: the int 1 here and the String "1"
             * there are different types and are not interchangeable.
             */
            public static final int STATE_SECKILLING = 1;
            public static final int STATE_WEIKAIQIANG = 2;

            public String getWarn_id() {
                return warn_id;
            }

            public void setWarn_id(String warn_id) {
                this.warn_id = warn_id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getGood_id() {
                return good_id;
            }

            public void setGood_id(String good_id) {
                this.good_id = good_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public void setGoods_title(String goods_title) {
                this.goods_title = goods_title;
            }

            public String getGoods_oldcost() {
                return goods_oldcost;
            }

            public void setGoods_oldcost(String goods_oldcost) {
                this.goods_oldcost = goods_oldcost;
            }

            public String getGoods_cost() {
                return goods_cost;
            }

            public void setGoods_cost(String goods_cost) {
                this.goods_cost = goods_cost;
            }

            public String getGoods_sales() {
                return goods_sales;
            }

            public void setGoods_sales(String goods_sales) {
                this.goods_sales = goods_sales;
            }

            public String getGoods_percent() {
                return goods_percent;
            }

            public void setGoods_percent(String goods_percent) {
                this.goods_percent = goods_percent;
            }

            public String getGoods_picurl() {
                return goods_picurl;
            }

            public void setGoods_picurl(String goods_picurl) {
                this.goods_picurl = goods_picurl;
            }

            public String getGoods_times() {
                return goods_times;
            }

            public void setGoods_times(String goods_times) {
                this.goods_times = goods_times;
            }

            public String getGoods_warn() {
                return goods_warn;
            }

            public void setGoods_warn(String goods_warn) {
                this.goods_warn = goods_warn;
            }

            public String getGoods_set() {
                return goods_set;
            }

            public void setGoods_set(String goods_set) {
                this.goods_set = goods_set;
            }

            /**
             * Prints ten of the twelve fields; warn_id and type are left out, so logged output
             * does not show them.
             */
            @Override
            public String toString() {
                return "NextBean{" +
                        "good_id='" + good_id + '\'' +
                        ", goods_title='" + goods_title + '\'' +
                        ", goods_oldcost='" + goods_oldcost + '\'' +
                        ", goods_cost='" + goods_cost + '\'' +
                        ", goods_sales='" + goods_sales + '\'' +
                        ", goods_percent='" + goods_percent + '\'' +
                        ", goods_picurl='" + goods_picurl + '\'' +
                        ", goods_times='" + goods_times + '\'' +
                        ", goods_warn='" + goods_warn + '\'' +
                        ", goods_set='" + goods_set + '\'' +
                        '}';
            }
        }
    }



}
