// Stand-in for the pull-to-refresh library's list (com.module.pull.PullToRefreshListView): PullToRefreshBase
// around a ListView that loads more when scrolled to its last row.
package com.module.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView view = new ListView(context);
        view.setOnScrollListener(loadAtEnd());
        return view;
    }
}
