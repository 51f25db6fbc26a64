// Stand-in for the pull-to-refresh library's base view (com.module.pull.PullToRefreshBase): a vertical
// LinearLayout around the view its subclass makes, with a "last updated" row shown while a pull-down refresh
// runs and a progress row while a pull-up load runs. A drag down that starts with the view at its top asks
// for a refresh; a drag up that starts at its end asks for more when pull-load is on; on lists, a scroll that
// brings the last row into view asks for more when scroll-load is on.
package com.module.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final ProgressBar footer;
    private OnRefreshListener<T> listener;
    private boolean pullRefreshEnabled = true, pullLoadEnabled, scrollLoadEnabled;
    private boolean refreshing, loading;
    private float downY;
    private boolean downAtTop, downAtEnd;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        footer = new ProgressBar(context);
        footer.setVisibility(GONE);
        refreshableView = createRefreshableView(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        header.setText(label);
    }

    public void onPullDownRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        loading = false;
        footer.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            downAtTop = !refreshableView.canScrollVertically(-1);
            downAtEnd = !refreshableView.canScrollVertically(1);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy > slop && downAtTop && pullRefreshEnabled) {
                pullDown();
            } else if (-dy > slop && downAtEnd && pullLoadEnabled) {
                pullUp();
            }
        }
        // The whole gesture comes here, even where no child takes the touch.
        return true;
    }

    /** For lists: a scroll towards the end that shows the last row loads more, if scroll-load is on. */
    AbsListView.OnScrollListener loadAtEnd() {
        return new AbsListView.OnScrollListener() {
            private int lastFirst;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (scrollLoadEnabled && first > lastFirst && first + visible >= total) {
                    pullUp();
                }
                lastFirst = first;
            }
        };
    }

    private void pullDown() {
        if (refreshing || loading || listener == null) {
            return;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        listener.onPullDownToRefresh(this);
    }

    private void pullUp() {
        if (refreshing || loading || listener == null) {
            return;
        }
        loading = true;
        footer.setVisibility(VISIBLE);
        listener.onPullUpToRefresh(this);
    }
}
