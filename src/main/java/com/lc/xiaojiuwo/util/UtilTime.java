/*
 * Static helpers that turn a second count into zero-padded clock text, either whole or as a single
 * hours, minutes or seconds field. Every helper splits the count the same way: minutes = time/60,
 * and hours are split off only once that reaches 60. Zero or negative input gives "00:00" or "00".
 * Counts of 100 hours or more give fixed capped strings.
 */
package com.lc.xiaojiuwo.util;

/**
 * 时间转换
 */
public class UtilTime {
    /**
     * 将秒转为时：分：秒
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            // Below one hour the result has only two fields, so the length changes: 125 gives
            // "02:05" but 3725 gives "01:02:05".
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                // hour > 99 means time >= 360000 s, and such counts get a fixed cap instead of a
                // three-digit hour.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * 将时间转为小时
     */
    public static String secToHourTime(int time){
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00";
        else {
            minute = time / 60;
            // Under an hour the hour field is "00"; 7200 gives "02".
            if (minute < 60) {
                second = time % 60;
                timeStr = "00";
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour);
            }
        }
        return timeStr;
    }

    /**
     * 将时间转为分钟
     */
    public static String secToMinuteTime(int time){
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute);
            } else {
                hour = minute / 60;
                // From 100 hours up the minute field is fixed at "59". Below that, 3725 gives 62 %
                // 60 = 2, so "02".
                if (hour > 99)
                    return "59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(minute);
            }
        }
        return timeStr;
    }

    /**
     * 将时间转为秒
     */
    public static String secToSecondTime(int time){
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        if (time <= 0)
            return "00";
        else {
            minute = time / 60;
            if (minute < 60) {
                // Under an hour time%60 is the seconds. Above it, time - hour*3600 - minute*60
                // gives the same remainder: 3725-3600-120 = 5, so "05".
                timeStr = unitFormat(time%60);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "59";
                minute = minute % 60;
                timeStr = unitFormat(time - hour * 3600 - minute * 60);
            }
        }
        return timeStr;
    }

    /**
     * 不够十位补0
     */
    public static String unitFormat(int i) {
        String retStr = null;
        // Only 0 to 9 gain a leading zero, so 100 hours or more would print three digits, which
        // the callers' caps prevent.
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }
}
