// Stand-in for the pull-to-refresh library's com.module.pull.MineScrollView: a ScrollView that reports each
// change of its vertical scroll offset to one listener.
package com.module.pull;

import android.content.Context;
import android.widget.ScrollView;

public class MineScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int top, int oldTop);
    }

    private OnScrollChangedListener listener;

    public MineScrollView(Context context) {
        super(context);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(t, oldt);
        }
    }
}
