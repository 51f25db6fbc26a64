// Stand-in for the pull-to-refresh library's scroll view (com.module.pull.PullToRefreshScrollView):
// PullToRefreshBase around a MineScrollView.
package com.module.pull;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshScrollView extends PullToRefreshBase<MineScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected MineScrollView createRefreshableView(Context context) {
        return new MineScrollView(context);
    }
}
