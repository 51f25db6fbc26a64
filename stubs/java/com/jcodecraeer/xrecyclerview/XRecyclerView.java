// Stand-in for the XRecyclerView library (com.jcodecraeer.xrecyclerview.XRecyclerView): a RecyclerView whose
// adapter is wrapped with a refresh row at position 0 (so the app's rows start at 1) and a load-more row at
// the end. A drag down that starts at the top calls onRefresh; a scroll towards the end that shows the
// load-more row calls onLoadMore while loading more is enabled. Each spinner shows until its complete call.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = Integer.MIN_VALUE, TYPE_MORE = Integer.MIN_VALUE + 1;

    private final ProgressBar refreshSpinner, moreSpinner;
    private final View refreshRow, moreRow;
    private Adapter inner;
    private LoadingListener listener;
    private boolean loadingMoreEnabled = true, refreshing, loadingMore;
    private int lastFirst;
    private float downY;
    private boolean downAtTop;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshSpinner = new ProgressBar(context);
        moreSpinner = new ProgressBar(context);
        refreshRow = row(refreshSpinner);
        moreRow = row(moreSpinner);
    }

    /** A full-width row that has no height while its spinner is hidden. */
    private static View row(ProgressBar spinner) {
        // Unlike the library's header and footer, which show an arrow or a status text beside an
        // animated indicator, each row here holds only a bare spinner, hidden until a refresh or
        // load-more starts.
        spinner.setVisibility(GONE);
        FrameLayout row = new FrameLayout(spinner.getContext());
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        row.addView(spinner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        return row;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        inner = adapter;
        final Adapter wrapper = new Wrapper();
        inner.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }
        });
        super.setAdapter(wrapper);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 0 || position == getAdapter().getItemCount() - 1 ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
        // One plain spinner serves every style.
    }

    public void setLoadingMoreProgressStyle(int style) {
        // One plain spinner serves every style.
    }

    public void refreshComplete() {
        refreshing = false;
        refreshSpinner.setVisibility(GONE);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        moreSpinner.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // At the top the (empty) refresh row is laid out.
            downAtTop = getChildCount() == 0 || getChildAdapterPosition(getChildAt(0)) == 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downAtTop
                && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !refreshing && !loadingMore && listener != null) {
            // The library's header follows the finger and refreshes on release only when pulled
            // past its full height. Here, a release more than the touch slop below a down at the
            // top is enough.
            refreshing = true;
            refreshSpinner.setVisibility(VISIBLE);
            listener.onRefresh();
        }
        return handled;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (getChildCount() == 0) {
            return;
        }
        int first = getChildAdapterPosition(getChildAt(0));
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (first > lastFirst && last == getAdapter().getItemCount() - 1 && loadingMoreEnabled
                && !refreshing && !loadingMore && listener != null) {
            // The library checks this when scrolling settles to idle. Here it fires mid-scroll, as
            // soon as the last row shows while the list moves forward.
            loadingMore = true;
            moreSpinner.setVisibility(VISIBLE);
            listener.onLoadMore();
        }
        lastFirst = first;
    }

    /** The app's adapter between the refresh row and the load-more row. */
    private class Wrapper extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            return position == getItemCount() - 1 ? TYPE_MORE : inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH || viewType == TYPE_MORE) {
                return new ViewHolder(viewType == TYPE_REFRESH ? refreshRow : moreRow) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position < getItemCount() - 1) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
