/*
 * Wraps a ResultBean that carries a number, a company string and a list of ListBean entries, each
 * with datetime, remark and zone strings. Nothing here assigns the fields, so a missing result
 * leaves getResult null and callers must check it before going deeper.
 */
package com.lc.xiaojiuwo.model;

import java.util.List;

/**
 * 快递查询
 */
public class LogisticBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String no;
        private String company;
        private List<ListBean> list;

        public String getNo() {
            return no;
        }

        public String getCompany() {
            return company;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String datetime;
            private String remark;
            private String zone;

            public String getDatetime() {
                return datetime;
            }

            public String getRemark() {
                return remark;
            }

            public String getZone() {
                return zone;
            }
        }
    }
}
