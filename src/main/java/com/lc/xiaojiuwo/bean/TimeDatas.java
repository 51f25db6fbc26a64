/*
 * Immutable pair of strings for one flash-sale session, its time and its state, set only through
 * the constructor.
 */
package com.lc.xiaojiuwo.bean;

/**
 * 秒杀场次（time：场次时间，state：场次状态）
 */
public class TimeDatas {
    private String time;
    private String state;

    public TimeDatas(String time, String state) {
        this.time = time;
        this.state = state;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }
}
