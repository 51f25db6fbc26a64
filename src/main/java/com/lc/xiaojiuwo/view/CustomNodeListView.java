package com.lc.xiaojiuwo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the tracking timeline; each row of LogisticsAdapter draws its own node.
 */
public class CustomNodeListView extends ListView {

    public CustomNodeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
