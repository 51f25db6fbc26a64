/*
 * Wraps a ResultBean with number, company, name and tell strings and a ListBean list of zone,
 * remark and datetime entries. These are the same entry fields as LogisticBean's, but in a
 * separate class. Every field is read-only and null until filled from outside, so a missing result
 * or list must be checked before use.
 */
package com.lc.xiaojiuwo.model;

import java.util.List;

/**
 * 同城配送
 */
public class SinceSendBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String no;
        private String company;
        private String name;
        private String tell;
        private List<ListBean> list;

        public String getNo() {
            return no;
        }

        public String getCompany() {
            return company;
        }

        public String getName() {
            return name;
        }

        public String getTell() {
            return tell;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String zone;
            private String remark;
            private String datetime;

            public String getZone() {
                return zone;
            }

            public String getRemark() {
                return remark;
            }

            public String getDatetime() {
                return datetime;
            }
        }
    }
}
