/*
 * Shows a horizontal strip of time-slot cells, each one fifth of the screen width, with two blank
 * cells at each end. When a drag ends, a handler checks the scroll position about once a
 * millisecond until it stops changing. It then either reports the index of the item under the
 * settled position to the scroll listener or snaps back to the last confirmed item. The caller
 * confirms an item with selectedSuccess, which updates the snap-back target and clears the saved
 * offset. The scroll methods move the strip from outside, and a tap on a data cell hands that
 * cell, tagged with its index, to the click listener.
 */
package com.lc.xiaojiuwo.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.bean.TimeDatas;

import java.util.List;

public class MiaoShaHorizontal extends HorizontalScrollView implements View.OnClickListener {
    private static final String TAG = "MiaoShaHorizontal";
    private int itemWidth;// 设置横向ListView显示个数
    public LinearLayout linearLayout;
    private OnTimeClickListener onTimeClickListener;
    private OnTimeScrollListener onTimeScrollListener;
    private List<TimeDatas> list;
    /**
     * X of the first move event of a drag. It is reset to the event's own X on any event that
     * arrives while no drag is in progress.
     */
    private float firstPosition = 0;
    private float lastPosition = 0;
    private boolean isMove = false;
    private int screenWidth;
    /**
     * Index set by selectedSuccess; a short drag snaps back so this item sits at curPosition *
     * itemWidth.
     */
    private int curPosition = 0;
    /**
     * Scroll offset recorded when a long drag is reported and cleared by selectedSuccess; the
     * scroll methods only move the strip past this threshold.
     */
    private int savedScrollX = 0;
    /**
     * Only true is assigned in the shown code, so both scroll methods take their first branch.
     */
    private boolean isRight = true;

    public int pos = -1;

    public void setOnTimeClickListener(OnTimeClickListener onTimeClickListener) {
        this.onTimeClickListener = onTimeClickListener;
    }

    public void setOnTimeScrollListener(OnTimeScrollListener onTimeScrollListener) {
        this.onTimeScrollListener = onTimeScrollListener;
    }

    public MiaoShaHorizontal(Context context) {
        this(context, null);
    }

    public MiaoShaHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiaoShaHorizontal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDatas();
    }

    private void initDatas() {
        WindowManager wm = (WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE);

        screenWidth = wm.getDefaultDisplay().getWidth();
        itemWidth = screenWidth / 5;
        linearLayout = new LinearLayout(getContext());
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {//滑动监听
        int action = ev.getAction();
        // Once a move sets isMove, later events stop updating firstPosition. A tap with no move
        // sets it on the up event, so lastPosition - firstPosition is 0 and the strip snaps back.
        if (!isMove) {
            firstPosition = ev.getX();
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "down");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "move");
                isMove = true;
                break;
            case MotionEvent.ACTION_UP:
                isMove = false;
                lastPosition = ev.getX();
                Log.d(TAG, "up");
                // The position is not read yet because a fling may still be moving the strip; the
                // handler polls until it stops.
                handler.sendMessageDelayed(handler.obtainMessage(touchEventId), 5);
                break;
            case MotionEvent.ACTION_SCROLL:
                Log.d(TAG, "scroll");
                break;
            default:
                break;
        }
        Log.d(TAG, "firstPosition = " + firstPosition + ","
                + "lastPosition = " + lastPosition);
        return super.onTouchEvent(ev);
    }

    /**
     * Arbitrary message code that lets handleMessage tell its own polling messages apart.
     */
    private int touchEventId = -9983761;
    private long lastX = 0;

    // Polls until the scroll position settles, then aligns
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == touchEventId) {
                // Settled when two checks in a row see the same scrollX, for example readings 300,
                // 340, 340 align on the third check. Otherwise it records the value and checks
                // again 1 ms later.
                if (lastX == getScrollX()) {
                    scrollToPosition();
                } else {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId), 1);
                    lastX = getScrollX();
                }
            }
        }

    };

    private void scrollToPosition() {//滑动对齐
        float position = lastPosition - firstPosition;
        // With a 1080 px screen, itemWidth is 216 and the threshold is 216 / 3 = 72 (integer
        // division). A 100 px drag is reported and a 50 px drag snaps back.
        if (Math.abs(position) > itemWidth / 3) {
            int i = getScrollX();
            savedScrollX = i;
            // With two leading blank cells and five cells per screen width, scrollX = a *
            // itemWidth puts item a in the middle cell. For example, scrollX 500 gives a = 2 and
            // remainder b = 68.
            int a = i / itemWidth;
            int b = i % itemWidth;
            Log.d(TAG, "i = " + i + "a" + a + "b" + b);
            onTimeScrollListener.onTimeScroll(true, a);
            return;
        } else {
            scrollTo(curPosition * itemWidth, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Log.v("maning", l + "a" + oldl);
    }

    public void setDatas(List<TimeDatas> list) {//设置数据
        this.list = list;
        if (list != null) {
            // A new list replaces the cells and the inner layout of an earlier call.
            linearLayout.removeAllViews();
            // A HorizontalScrollView hosts only one direct child, so the old linearLayout must be
            // detached before it is added again below.
            removeAllViews();
            int count = list.size();
            // Two blank cells on each side let the first and last items scroll into the middle of
            // the five visible cells. A null list leaves the existing cells in place.
            for (int i = 0; i < 2; i++) {
                addEmptyView();
            }
            for (int i = 0; i < count; i++) {
                addItemView(i);
            }
            for (int i = 0; i < 2; i++) {
                addEmptyView();
            }
            addView(linearLayout);
        }
    }

    public void selectedSuccess(int position) {//选中成功
        this.curPosition = position;
        this.savedScrollX = 0;
    }

    private void addEmptyView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout itemLayout = new RelativeLayout(getContext());
        itemLayout.setLayoutParams(layoutParams);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The same item layout is inflated with its texts hidden, so blank cells match data cells
        // in size.
        View v = layoutInflater.inflate(R.layout.item_miaosha, null);
        TextView textView = (TextView) v.findViewById(R.id.time);
        TextView stateText = (TextView) v.findViewById(R.id.state);
        textView.setVisibility(GONE);
        stateText.setVisibility(GONE);
        itemLayout.addView(v);
        linearLayout.addView(itemLayout);
    }

    private void addItemView(final int position) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout itemLayout = new RelativeLayout(getContext());
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View v = layoutInflater.inflate(R.layout.item_miaosha, null);
        TextView textView = (TextView) v.findViewById(R.id.time);
        TextView stateText = (TextView) v.findViewById(R.id.state);
        textView.setText(list.get(position).getTime());
        stateText.setText(list.get(position).getState());
        // State codes "1", "2" and "3" replace the raw text with fixed labels; any other code
        // stays shown as its raw value.
        switch (list.get(position).getState()) {
            case "1":
                stateText.setText("抢购进行中");
                break;
            case "2":
                stateText.setText("已开抢");
                break;
            case "3":
                stateText.setText("即将开抢");
                break;
        }

        v.setLayoutParams(layoutParams);
        itemLayout.addView(v);
        itemLayout.setOnClickListener(this);
        // The tag carries the list index, so the click listener can read which item was tapped
        // from the view it gets.
        itemLayout.setTag(position);
        linearLayout.addView(itemLayout);
    }

    /**
     * Moves the strip to item position plus a fraction offset of a cell, but only when that
     * fraction in pixels exceeds savedScrollX. For example, itemWidth 216, position 3 and offset
     * 0.5 give offsetX 108, so with savedScrollX 0 it scrolls to 756.
     */
    public void scroll(final int position, double offset) {
        int offsetX = (int) (offset * itemWidth);
        if (isRight) {
            if (offsetX > savedScrollX) {
                scrollTo(position * itemWidth + offsetX, 0);
            }
        } else {
            if (offsetX < savedScrollX) {
                scrollTo(position * itemWidth + offsetX, 0);
            }
        }
    }

    public void scroll(int position) {
        // offsetX is how far the current scroll sits past the target item's position; the strip
        // jumps to the item only when that exceeds savedScrollX.
        int offsetX = getScrollX() - (position * itemWidth);
        if (isRight) {
            if (offsetX > savedScrollX) {
                scrollTo(position * itemWidth, 0);
            }
        } else {
            if (offsetX < savedScrollX) {
                scrollTo(position * itemWidth, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (onTimeClickListener != null) {
            onTimeClickListener.onTimeClick(v);
        }
    }

    public interface OnTimeClickListener {
        void onTimeClick(View v);
    }

    public interface OnTimeScrollListener {
        /**
         * Within this class the flag is passed as true on every call, and position is the item
         * index computed from the settled scroll.
         */
        void onTimeScroll(boolean b, int position);
    }

}
