/*
 * The outer class has no fields; it only namespaces CrazybuyBean, which holds a title, an m_cost
 * string and a picture.
 */
package com.lc.xiaojiuwo.model;

/**
 * 手机专享
 */
public class PhonEexclusiveBean {

    public static class CrazybuyBean {
        private String title;
        private String m_cost;
        private String pic;

        public String getTitle() {
            return title;
        }

        public String getM_cost() {
            return m_cost;
        }

        public String getPic() {
            return pic;
        }
    }
}
