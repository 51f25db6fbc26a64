/*
 * Horizontal strip of flash-sale time slots, sized so five cells fill the screen width, that snaps
 * its scroll position to whole cells and tells a listener which slot it settled on. setDatas
 * builds the row once, with two blank cells at each end, so scrolling to itemWidth × index puts
 * that slot in the middle cell. Each touch goes first to a gesture detector. A fast fling starts
 * stopPollHandler sampling scrollX every 5 ms until it holds still, and reportHandler then reports
 * the nearest cell; a slower drag is judged by its length in scrollToPosition. Outside code
 * positions the strip with scroll(int), scroll(int, double), scrollToItem or initChane, and
 * scroll(int) drives stepped animations through animHandler, which shares curDuration, duration
 * and offsetTimePosition with doAnim.
 */
package com.lc.xiaojiuwo.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.bean.TimeDatas;

import java.util.List;

/**
 * 秒杀功能的水平滚动控件
 */

public class MiaoShaHorizontal extends HorizontalScrollView implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private LinearLayout linearLayout;
    /**
     * Counted in animation steps, not milliseconds. Each step adds piece (1) to curDuration, so
     * initDatas sets it to itemWidth and scroll(int) sets it to the pixel distance left to a cell
     * edge.
     */
    private float duration = 300;//滚动时间
    private float piece = 1;//每小块时间
    private float allPiece = duration / piece;//从当前位置到目标位置需要滚动的次数
    private float curDuration = 0;//当前已经播放的时间
    private int screenWidth;
    /**
     * itemWidth is screenWidth / 5 in whole pixels, so a 1080 px screen gives 216 px cells; every
     * target scroll position below is a multiple of it.
     */
    private int itemWidth;
    private float firstPosition = 0, lastPosition = 0;//用户手指的第一个和最后一个滑动坐标
    private boolean isMove = false;
    private List<TimeDatas> list;
    /**
     * Holds curPosition from before the latest scroll(int) call; the click animation moves by the
     * difference between the two.
     */
    private int lastTimePosition = 0;
    private int curPosition = 0;//当前右边界对应的时间列表位置
    private int offsetTimePosition = 0;//从lastTimePosition到curPosition的偏移量
    private boolean isScroll = false;//是否是自由滑动
    private int scrollRemainder = 0;//滑动时余数
    /**
     * True when the content moved towards larger scrollX (finger moving left), whether set by a
     * drag or by a settled fling.
     */
    private boolean isRight = true;
    private boolean isFiling = false;//是否是惯性滑动
    private final static int FLING_MIN_VELOCITY = 150;//惯性滑动最小移动速度
    private GestureDetectorCompat mDetector;
    private boolean isClick = false;
    private OnTimeClickListener onTimeClickListener;
    /**
     * During stop polling it holds the previous 5 ms sample, and it is reset to 0 once the scroll
     * settles.
     */
    private int curX = 0;//当前滚动的位置
    private boolean isQianggou = false;
    private OnTimeScrollListener onTimeScrollListener;
    private int showPosition = 0;//抢购中的索引位置

    public MiaoShaHorizontal(Context context) {
        this(context, null);
    }

    public MiaoShaHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiaoShaHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDatas();
        mDetector = new GestureDetectorCompat(getContext(), new MyGestureListener());
    }

    public void setDatas(List<TimeDatas> list) {
        // When several items are in state "1", the later match overwrites showPosition; with none,
        // the strip opens at index 0.
        for (TimeDatas timeDatas : list) {
            if (timeDatas.getState().equals("1")) {
                isQianggou = true;
                showPosition = list.indexOf(timeDatas);
            }
        }
        this.list = list;
        if (list != null) {
            int size = list.size();
            // Two blank cells on each side let the first and last slots reach the middle of the
            // five visible cells: scrolling to itemWidth × 3 shows cells 3 to 7, whose middle
            // cell, 5, is slot 3.
            for (int i = 0; i < 2; i++) {
                addEmptyView();
            }
            for (int i = 0; i < size; i++) {
                addItemView(i);
            }
            for (int i = 0; i < 2; i++) {
                addEmptyView();
            }
            // HorizontalScrollView takes a single child, so setDatas is meant to run once per
            // view.
            addView(linearLayout);

            // Posted so that the scroll runs after the new row has been measured; before that the
            // scroll view has no content width to scroll within.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(itemWidth * showPosition, 0);
                }
            });
        }
        Log.d(TAG, linearLayout.getChildCount() + "");
    }

    /**
     * Uses the same centring as setDatas and is posted for the same reason; position counts data
     * slots, not the blank cells.
     */
    public void scrollToItem(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(itemWidth * position, 0);
            }
        });
    }

    private void initDatas() {
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Cells are sized from the full display width, not this view's width, so the five-cell
        // layout assumes the strip spans the screen.
        screenWidth = wm.getDefaultDisplay().getWidth();
        itemWidth = screenWidth / 5;
        duration = itemWidth;
        linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Runs once polling finds the scroll position unchanged. It rounds to the nearest cell:
     * scrollX 500 at itemWidth 216 is 2 cells plus 68 px, and 68 ≤ 108, so position is 2. If
     * nothing moved since the fling began, polling restarts; otherwise the position is reported
     * after 500 ms through reportHandler.
     */
    private void handleStop() {
        Log.d(TAG, "惯性滑动停止");
        int scrollX = getScrollX();
        int i = scrollX / itemWidth;
        int remainder = scrollX % itemWidth;
        int position = 0;
        if (remainder > itemWidth / 2) {
            position = i + 1;
        } else {
            position = i;
        }
        Log.d(TAG, "scrollX = " + scrollX + "i = " + i);
        // filingX was stored when the fling was detected; comparing it with the settled position
        // gives the direction.
        filingCurX = getScrollX();
        isRight = filingCurX - filingX > 0 ? true : false;
        Log.d(TAG, "filingCurX = " + filingCurX + ",filingX = " + filingX + ",isRight = " + isRight);
        if (filingCurX == filingX) {
            stopPollHandler.sendMessageDelayed(stopPollHandler.obtainMessage(100, this), 5);
        } else {
            Message message = reportHandler.obtainMessage();
            message.arg1 = position;
            reportHandler.sendMessageDelayed(message, 500);
        }
    }

    /**
     * Decides what a slow drag does from its length: distance is the finger X at release minus the
     * finger X at press, compared against itemWidth.
     */
    private void scrollToPosition() {
        // The listener is called without a null check here, so setOnTimeScrollListener must be
        // called before the user can touch the strip.
        float distance = lastPosition - firstPosition;
        // A drag longer than one cell is treated as inertial and reports the nearest cell, as
        // handleStop does.
        if (Math.abs(distance) > itemWidth) {
            isFiling = true;
            isScroll = false;
            int i = getScrollX() / itemWidth;
            int remainder = getScrollX() % itemWidth;
            int position;
            if (remainder > itemWidth / 2) {
                position = i + 1;
            } else {
                position = i;
            }
            onTimeScrollListener.onTimeInertiaScroll(true, position);
        } else if (Math.abs(distance) > itemWidth / 2) {
            int scrollX = getScrollX();
            scrollRemainder = scrollX % itemWidth;
            int i = scrollRemainder;
            Log.d(TAG, "i = " + i);
            if (distance < 0) {
                Log.d(TAG, "右滑");
                isRight = true;
                if ((i > itemWidth / 3)) {
                    curPosition++;
                    onTimeScrollListener.onTimeScroll(true);
                }
            } else {
                Log.d(TAG, "左滑1,i = " + i + ",itemWidth = " + itemWidth);
                isRight = false;
                if ((itemWidth - i > itemWidth / 3)) {
                    Log.d(TAG, "左滑2");
                    curPosition--;
                    onTimeScrollListener.onTimeScroll(false);
                }
            }
        } else {
            // A drag of half a cell or less springs back to the current cell.
            scrollTo(curPosition * itemWidth, 0);
        }
    }

    /**
     * Scrolls immediately rather than posting, with the same itemWidth × position centring as
     * scrollToItem.
     */
    public void initChane(int position) {
        scrollTo(itemWidth * position, 0);
    }

    /**
     * Padding cell: the same layout with both texts hidden, and with no tag and no click listener,
     * so it never triggers onClick.
     */
    private void addEmptyView() {
        RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(screenWidth / 5, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(cellParams);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_miaosha, null);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView state = (TextView) view.findViewById(R.id.state);
        time.setVisibility(GONE);
        state.setVisibility(GONE);
        relativeLayout.addView(view);
        linearLayout.addView(relativeLayout);
    }

    private void addItemView(int i) {
        RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(screenWidth / 5, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(cellParams);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_miaosha, null);
        TextView time = (TextView) view.findViewById(R.id.time);
        TextView state = (TextView) view.findViewById(R.id.state);
        time.setText(list.get(i).getTime());
        state.setText(list.get(i).getState());
        relativeLayout.addView(view);
        relativeLayout.setOnClickListener(this);
        // The tag carries the data index, which leaves out the two leading blank cells, so onClick
        // receivers can tell which slot was tapped.
        relativeLayout.setTag(i);
        linearLayout.addView(relativeLayout);
        // States other than "1", "2" and "3" keep the raw state string set above.
        switch (list.get(i).getState()) {
            case "1":
                state.setText("抢购进行中");
                break;
            case "2":
                state.setText("已开抢");
                break;
            case "3":
                state.setText("即将开抢");
                break;
        }
    }

    /**
     * Records the new target cell, then moves in the way the gesture flags call for: after a drag
     * it jumps, after a fling it glides to the nearest cell edge, and after a tap it animates
     * across. Each flag is cleared once handled, so a later call does not repeat the move.
     */
    public synchronized void scroll(final int curPosition) {
        lastTimePosition = MiaoShaHorizontal.this.curPosition;
        MiaoShaHorizontal.this.curPosition = curPosition;
        if (!isFiling) {
            if (isScroll) {
                Log.d(TAG, "isScroll");
                scrollTo(itemWidth * curPosition, 0);
                isScroll = false;
            }
        }
        // With itemWidth 216 and scrollX 500, i is 68, at most half a cell, so 68 steps of −1 px
        // bring scrollX to 432, the start of cell 2.
        if (isFiling) {
            Log.d(TAG, "isFiling");
            curDuration = 0;
            int i = getScrollX() % itemWidth;
            if (i > itemWidth / 2) {
                offsetTimePosition = 1;
                duration = itemWidth - i;
            } else {
                duration = i;
                offsetTimePosition = -1;
            }
            Log.d(TAG, "i = " + i + ",offsetTimePosition = " + offsetTimePosition);
            startAnim(2);
            isFiling = false;
        }
        if (isClick) {
            Log.d(TAG, "isClick");
            // A step animation still running is finished at once and its steps dropped, so the
            // new one starts from the cell the earlier one was heading for.
            animHandler.removeCallbacksAndMessages(null);
            if (curDuration < duration) {
                scrollBy((int) ((duration - curDuration) * offsetTimePosition), 0);
            }
            curDuration = 0;
            duration = itemWidth;
            // Each step moves the cell difference in pixels for itemWidth steps: going from cell 1
            // to cell 3 moves 2 px a step, 432 px in all.
            offsetTimePosition = curPosition - lastTimePosition;
            startAnim(1);
            isClick = false;
        }
    }

    /**
     * Types 1 and 2 post codes 100 and 200, which animHandler treats the same way. The first step
     * runs after piece ms.
     */
    private void startAnim(int type) {
        switch (type) {
            case 1:
                animHandler.sendEmptyMessageDelayed(100, (long) piece);
                break;
            case 2:
                animHandler.sendEmptyMessageDelayed(200, (long) piece);
                break;
        }
    }

    /**
     * Places the strip at cell position plus a fraction offset of a cell: position 2 and offset
     * 0.25 at itemWidth 216 give i = 54 and scrollX 486. An offset of exactly 0 changes nothing.
     */
    public void scroll(int position, double offset) {
        if (offset != 0) {
            int i = (int) (itemWidth * offset);
            if (isFiling) {
                Log.d(TAG, "isFiling");
                if (isRight && (i > scrollRemainder)) {
                    scrollBy(i, 0);
                }
                isFiling = false;
            }
            // While a drag is pending, the new position is applied only if its in-cell offset i
            // lies beyond scrollRemainder in the drag's direction: above it when isRight, below it
            // otherwise. isScroll stays set here until scroll(int) clears it.
            if (isScroll) {
                Log.d(TAG, "isScroll");
                if (isRight) {
                    if (i > scrollRemainder) {
                        scrollTo(itemWidth * position + i, 0);
                    }
                } else {
                    if (i < scrollRemainder) {
                        scrollTo(itemWidth * position + i, 0);
                    }
                }
            } else {
                scrollTo(itemWidth * position + i, 0);
            }
        } else {
            Log.d(TAG, "position == 0");
        }
    }

    /**
     * One animation step. animHandler keeps posting until curDuration reaches duration, always with
     * code 100.
     */
    private void doAnim() {
        scrollBy(offsetTimePosition, 0);
        curDuration += piece;
        animHandler.sendEmptyMessageDelayed(100, (long) piece);
    }

    @Override
    public void onClick(View v) {
        // isClick is set before the listener runs, so a scroll(int) call made from onTimeClick
        // takes the click animation branch.
        isClick = true;
        if (onTimeClickListener != null) {
            onTimeClickListener.onTimeClick(v);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees each event first. GestureDetector reports a fling while it handles
        // ACTION_UP, so isFiling is already set when the UP case below checks it.
        this.mDetector.onTouchEvent(ev);
        int action = ev.getAction();
        // firstPosition follows the finger until the first ACTION_MOVE, so a drag is measured from
        // the last position before movement began.
        if (!isMove)
            firstPosition = ev.getX();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                break;
            case MotionEvent.ACTION_UP:
                // A slow release hands over to scrollToPosition; after a fling, the stop polling
                // decides where the strip ends.
                if (!isFiling) {
                    Log.d(TAG, "isScroll");
                    isMove = false;
                    isScroll = true;
                    lastPosition = ev.getX();
                    scrollToPosition();
                } else {
                    Log.d(TAG, "isFiling");
                    isMove = false;
                }
                break;
        }
        // super still handles every event, so the strip scrolls and flings natively; the code
        // above only decides where it should settle.
        return super.onTouchEvent(ev);
    }


    /**
     * filingX is the scroll X when a fling was detected and filingCurX the scroll X when polling
     * found it stopped; their difference sets isRight in handleStop.
     */
    private float filingCurX;
    private float filingX;
    /**
     * Handles messages on the thread that created the view. A message that arrives after
     * curDuration has reached duration ends the animation without a step.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (curDuration < duration) {
                    doAnim();
                }
            }
            if (msg.what == 200) {
                if (curDuration < duration) {
                    doAnim();
                }
            }
        }
    };

    /**
     * Reports the cell carried in arg1, always with direction true, whatever isRight holds.
     */
    private Handler reportHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = msg.arg1;
            onTimeScrollListener.onTimeInertiaScroll(true, position);
        }
    };

    /**
     * Samples the view passed in msg.obj every 5 ms, and two equal samples in a row mean the fling
     * has settled. curX starts at 0, so a strip resting at scrollX 0 counts as settled on the
     * first sample; time only feeds the log.
     */
    private Handler stopPollHandler = new Handler() {
        private int time = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View scroller = (View) msg.obj;
            if (msg.what == 100) {
                if (curX == scroller.getScrollX()) {
                    curX = 0;
                    time = 0;
                    handleStop();
                } else {
                    Log.d(TAG, "time = " + time++ + ",curX = " + scroller.getScrollX());
                    curX = scroller.getScrollX();
                    stopPollHandler.sendMessageDelayed(stopPollHandler.obtainMessage(100, scroller), 5);
                }
            }
        }
    };

    /**
     * onDown returns true so that the detector keeps tracking the gesture and can report the
     * fling.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Log.d(TAG, "distanceX = " + distanceX + ",distanceY = " + distanceY);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2,
                               float velocityX, float velocityY) {
            Log.d(TAG, "vX = " + velocityX + ",vY = " + velocityY);
            //速度大于一定程度，才进行惯性滑动
            // A fling towards an edge the strip already touches cannot move it, so it is left to
            // the drag handling instead of waiting for a scroll that never comes.
            if (Math.abs(velocityX) > FLING_MIN_VELOCITY && canScrollHorizontally(velocityX > 0 ? -1 : 1)) {
                Log.d(TAG, "惯性滑动");
                filingX = getScrollX();
                stopPollHandler.sendMessageDelayed(stopPollHandler.obtainMessage(100, MiaoShaHorizontal.this), 5);
                isFiling = true;
            }
            return true;
        }
    }

    public void setOnTimeClickListener(OnTimeClickListener onTimeClickListener) {
        this.onTimeClickListener = onTimeClickListener;
    }

    public interface OnTimeClickListener {
        void onTimeClick(View v);
    }

    public void setOnTimeScrollListener(OnTimeScrollListener onTimeScrollListener) {
        this.onTimeScrollListener = onTimeScrollListener;
    }

    /**
     * onTimeScroll gets true when a drag moved curPosition forward and false when it moved back;
     * onTimeInertiaScroll gets the nearest cell after a fling or after a drag longer than one
     * cell.
     */
    public interface OnTimeScrollListener {
        void onTimeScroll(boolean rightOrLeft);

        void onTimeInertiaScroll(boolean rightOrLeft, int position);
    }
}
