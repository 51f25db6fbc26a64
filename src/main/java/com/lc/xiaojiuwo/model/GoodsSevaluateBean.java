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

    public static class DataBean {
        private String man;
        private String posttime;
        private String content;
        private String avatar;
        private String describe;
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
