/*
 * Holds one page of goods with a picture string, page counters and ListBean items. Nothing here
 * assigns the private fields, so each getter returns null or 0 until outside code fills them.
 */
package com.lc.xiaojiuwo.model;

import java.util.List;

/**
 * 整箱购 买即赠 淘实惠
 */
public class FullBuyBean {
    private String pic;
    private int page;
    private int totalpage;
    private List<ListBean> list;

    public String getPic() {
        return pic;
    }

    public int getPage() {
        return page;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One goods entry; both prices are Strings, so any sum or comparison needs parsing first.
     */
    public static class ListBean {
        private String id;
        private String title;
        private String p_cost;
        private String oid_cost;
        private String picurl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getP_cost() {
            return p_cost;
        }

        public String getOid_cost() {
            return oid_cost;
        }

        public String getPicurl() {
            return picurl;
        }
    }
}
