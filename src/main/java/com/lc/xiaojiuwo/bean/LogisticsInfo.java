/*
 * Plain holder for one logistics tracking entry, with string time, remark and zone values set
 * after construction through setters.
 */
package com.lc.xiaojiuwo.bean;

/**
 * 物流信息
 */
public class LogisticsInfo {
    private String datetime;
    private String remark;
    private String zone;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
