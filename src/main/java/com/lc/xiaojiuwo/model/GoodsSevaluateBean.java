/*
 * Wraps one page of DataBean entries together with page and totalpage counters; the entries reuse
 * GoodsDetaBean.DataBean unchanged.
 */
package com.lc.xiaojiuwo.model;

import java.util.List;

/**
 * 商品评价
 */
public class GoodsSevaluateBean {
    private int page;
    private int totalpage;
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** A review, as in the goods details' preview. */
    public static class DataBean extends GoodsDetaBean.DataBean {
    }
}
