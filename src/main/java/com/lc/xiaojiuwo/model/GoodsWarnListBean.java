/*
 * Groups goods into titled ListBean sections, each holding NextBean goods lines, under a top-level
 * goods_state. All fields are read-only here and stay null until they are filled from outside.
 */
package com.lc.xiaojiuwo.model;

import java.util.List;

/**
 * 我的提醒
 */
public class GoodsWarnListBean {
    /**
     * goods_state appears both here and on each NextBean; they are separate fields, and nothing in
     * this code links them.
     */
    private String goods_state;
    private List<ListBean> list;

    public String getGoods_state() {
        return goods_state;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String title;
        private List<NextBean> next;

        public String getTitle() {
            return title;
        }

        public List<NextBean> getNext() {
            return next;
        }

        /**
         * One goods line in a section; goods_cost and goods_oldcost are Strings, so comparing
         * prices needs parsing.
         */
        public static class NextBean {
            private String good_id;
            private String goods_title;
            private String goods_picurl;
            private String goods_begin;
            private String goods_cost;
            private String goods_oldcost;
            private String goods_warn;
            /**
             * warn_id and good_id are distinct fields, so code acting on a line must pick the one
             * it means.
             */
            private String warn_id;
            private String goods_state;

            public String getGood_id() {
                return good_id;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoods_picurl() {
                return goods_picurl;
            }

            public String getGoods_begin() {
                return goods_begin;
            }

            public String getGoods_cost() {
                return goods_cost;
            }

            public String getGoods_oldcost() {
                return goods_oldcost;
            }

            public String getGoods_warn() {
                return goods_warn;
            }

            public String getWarn_id() {
                return warn_id;
            }

            public String getGoods_state() {
                return goods_state;
            }
        }
    }
}
