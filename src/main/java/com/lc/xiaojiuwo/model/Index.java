/*
 * Models one home-screen payload as a tree of read-only beans: top-level page counters and strings
 * plus lists of small nested item types. Several nested types add nothing of their own and inherit
 * from another: DayrBean, HotlistBean and YoulikeBean from MobilelistBean, and ThemeBean from
 * ToppicBean, so a field added to a base shows up in every subclass. Nothing in this file assigns
 * a field, so each getter returns null, or 0 for the ints and the long, until outside code fills
 * it.
 */
package com.lc.xiaojiuwo.model;

import java.util.List;

/**
 * 首页
 */
public class Index {
    /**
     * page and totalpage_hot are ints, so an absent value reads as 0 rather than null.
     */
    private int page;
    private int totalpage_hot;
    private String is_push;
    private String hotline;
    private List<ToppicBean> toppic;
    private List<TopmesBean> topmes;
    private List<MobilelistBean> mobilelist;
    /**
     * seckillad is a single object rather than a list, unlike the other nested groups; when
     * missing it stays null, so callers reading its fields must check it first.
     */
    private SeckilladBean seckillad;
    private List<DayrBean> dayr;
    private List<ConvertdateBean> convertdate;
    private List<ListBean> list;
    private List<ThemeBean> theme;
    private String themead;
    private String themead_title;
    private String class_ad;
    private String class_adtitle;
    private String adtitle;
    /**
     * hotlist and youlike hold MobilelistBean subclasses with identical getters, so code written
     * against MobilelistBean can show items from either list.
     */
    private List<HotlistBean> hotlist;
    private List<YoulikeBean> youlike;
    private List<DeertypeBean> deertype;

    public int getPage() {
        return page;
    }

    public int getTotalpage_hot() {
        return totalpage_hot;
    }

    public String getIs_push() {
        return is_push;
    }

    public String getHotline() {
        return hotline;
    }

    public List<ToppicBean> getToppic() {
        return toppic;
    }

    public List<TopmesBean> getTopmes() {
        return topmes;
    }

    public List<MobilelistBean> getMobilelist() {
        return mobilelist;
    }

    public SeckilladBean getSeckillad() {
        return seckillad;
    }

    public List<DayrBean> getDayr() {
        return dayr;
    }

    public List<ConvertdateBean> getConvertdateBean() {
        return convertdate;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<ThemeBean> getTheme() {
        return theme;
    }

    public String getThemead() {
        return themead;
    }

    public String getThemead_title() {
        return themead_title;
    }

    public String getClass_ad() {
        return class_ad;
    }

    public String getClass_adtitle() {
        return class_adtitle;
    }

    public String getAdtitle() {
        return adtitle;
    }

    public List<HotlistBean> getHotlist() {
        return hotlist;
    }

    public List<YoulikeBean> getYoulike() {
        return youlike;
    }

    public List<DeertypeBean> getDeertype() {
        return deertype;
    }

    /**
     * Also the base of ThemeBean; changing a field here changes the theme list's items as well.
     */
    public static class ToppicBean {
        private String id;
        private String title;
        private String picurl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }
    }

    public static class TopmesBean {
        private String id;
        private String description;

        public String getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Base of DayrBean, HotlistBean and YoulikeBean; p_cost is a String, so comparing prices
     * across these lists needs parsing first.
     */
    public static class MobilelistBean {
        private String id;
        private String title;
        private String picurl;
        private String p_cost;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getP_cost() {
            return p_cost;
        }
    }

    public static class SeckilladBean {
        /**
         * thetime is the only long in the file, so it can be used in arithmetic without parsing;
         * when unset it reads as 0.
         */
        private long thetime;
        private String state;
        private String left_img;
        private String fullpic;
        private String mjzpic;
        private String tshpic;
        private String ad;

        public long getThetime() {
            return thetime;
        }

        public String getState() {
            return state;
        }

        public String getLeft_img() {
            return left_img;
        }

        public String getFullpic() {
            return fullpic;
        }

        public String getMjzpic() {
            return mjzpic;
        }

        public String getTshpic() {
            return tshpic;
        }

        public String getAd() {
            return ad;
        }
    }

    /** A goods tile: id, title, picture and price, as MobilelistBean. */
    public static class DayrBean extends MobilelistBean {
    }

    public static class ConvertdateBean {
        private String id;
        private String title;
        private String convert_int;
        private String picurl;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getConvert_int() {
            return convert_int;
        }

        public String getPicurl() {
            return picurl;
        }
    }

    /**
     * A section with a title, several picture strings and a NextBean list of further pictures; the
     * next list can be null when absent.
     */
    public static class ListBean {
        private String title;
        private String l_pic;
        private String r_pic_up;
        private String r_pic_one;
        private String r_pic_two;
        private List<NextBean> next;

        public String getTitle() {
            return title;
        }

        public String getL_pic() {
            return l_pic;
        }

        public String getR_pic_up() {
            return r_pic_up;
        }

        public String getR_pic_one() {
            return r_pic_one;
        }

        public String getR_pic_two() {
            return r_pic_two;
        }

        public List<NextBean> getNext() {
            return next;
        }

        public static class NextBean {
            private String picurl;

            public String getPicurl() {
                return picurl;
            }
        }
    }

    /** A theme: id, title and picture, as ToppicBean. */
    public static class ThemeBean extends ToppicBean {
    }

    /** A goods tile: id, title, picture and price, as MobilelistBean. */
    public static class HotlistBean extends MobilelistBean {
    }

    /** A goods tile: id, title, picture and price, as MobilelistBean. */
    public static class YoulikeBean extends MobilelistBean {
    }

    public static class DeertypeBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
