/*
 * Shows a countdown as six single-digit TextViews, two each for hours, minutes and seconds,
 * inflated from layout_timer. setSecond cancels any pending tick, stores the count and posts
 * message 1 after one second. Each handled message decrements the count, formats it with secToTime
 * and splits every field into tens and units digits. It then posts itself again while the count
 * was non-negative before the decrement. The handler runs on the looper of the thread that created
 * the view.
 */
package com.lc.xiaojiuwo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

/**
 * 设置时间
 */
public class TimerView extends RelativeLayout{
    private static final String TAG = "TimerView";

    private TextView tvHourOne,tvHourTwo,tvMinuteOne,tvMinuteTwo,tvSecondOne,tvSecondTwo;

    public TimerView(Context context) {
        this(context, null);
    }

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // With a null parent the root's layout_ attributes in the XML are dropped, and addView
        // gives the root default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_timer, null);
        tvHourOne = (TextView) view.findViewById(R.id.tv1);
        tvHourTwo = (TextView) view.findViewById(R.id.tv2);
        tvMinuteOne = (TextView) view.findViewById(R.id.tv4);
        tvMinuteTwo = (TextView) view.findViewById(R.id.tv5);
        tvSecondOne = (TextView) view.findViewById(R.id.tv7);
        tvSecondTwo = (TextView) view.findViewById(R.id.tv8);

        addView(view);
    }

    private long second = 0;
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Trace for setSecond(2): the ticks show 00:00:01, then 00:00:00, then -1,
                    // which secToTime also shows as 00:00:00. The fourth tick finds -1 and stops
                    // posting.
                    boolean isNeedCountTime = false;

                    //判断时间是否需要一直循环
                    if (second >= 0) {
                        isNeedCountTime = true;
                        second--;

                        setTime(secToTime(second));
                    }
                    if (isNeedCountTime) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
        }
    };

    private void setTime(String allTime){
        String[] time = allTime.split(":");
        // Any text that does not split into three fields leaves the digits unchanged.
        if(3 == time.length){
            tvHourOne.setText(getOne(time[0]));
            tvHourTwo.setText(getTwo(time[0]));
            tvMinuteOne.setText(getOne(time[1]));
            tvMinuteTwo.setText(getTwo(time[1]));
            tvSecondOne.setText(getOne(time[2]));
            tvSecondTwo.setText(getTwo(time[2]));
        }

    }

    /**
     * Tens digit: "07" gives 0 and "42" gives 4. Hour counts of 100 or more give two digits, for
     * example "123" gives 12.
     */
    private String getOne(String time){
        int data = Integer.parseInt(time);
        return String.valueOf(data >= 10 ? data/10 : 0);
    }

    /**
     * Units digit through %10: "42" gives 2 and "00" gives 0.
     */
    private String getTwo(String time){
        int data = Integer.parseInt(time);
        return String.valueOf(data == 0 ? 0 : data%10);
    }

    /**
     * Starts the countdown again from the given value, also after an earlier one has ended. Each
     * tick decrements before display: setSecond(90) shows 00:01:29 after 1 s.
     */
    public void setSecond(long second) {
        handler.removeMessages(1);
        this.second = second;
        handler.sendEmptyMessageDelayed(1, 1000);
    }

/**
 * Below 3600 s the hour field is fixed at "00": 125 gives minute 2 and second 5, so "00:02:05".
 * From 3600 up, 3725 gives minute 62, then hour 1 and minute 2, and second 3725-3600-120 = 5, so
 * "01:02:05". Hours are never capped.
 */
public static String secToTime(long time) {

        String timeStr = null;

    long hour = 0;

    long minute = 0;

    long second = 0;

    if (time < 0)

        return "00:00:00";

    else {

        minute = time / 60;

        if (minute < 60) {

            second = time % 60;

            timeStr = "00:" + unitFormat(minute) + ":" + unitFormat(second);

        } else {

            hour = minute / 60;

            minute = minute % 60;

            second = time - hour * 3600 - minute * 60;

            timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);

        }

    }

    return timeStr;

}

    /**
     * Pads 0 to 9 to two digits. Values of 10 or more and negatives come back as they are, for
     * example 123 gives "123" and -1 gives "-1".
     */
    public static String unitFormat(long i) {

        String retStr = null;

        if (i >= 0 && i < 10)

            retStr = "0" + Long.toString(i);

        else

            retStr = "" + i;

        return retStr;

    }

}
