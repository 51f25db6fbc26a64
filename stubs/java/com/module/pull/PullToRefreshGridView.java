// Stand-in for the pull-to-refresh library's grid (com.module.pull.PullToRefreshGridView): PullToRefreshBase
// around a GridView that loads more when scrolled to its last row.
package com.module.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context) {
        GridView view = new GridView(context);
        view.setOnScrollListener(loadAtEnd());
        return view;
    }
}
