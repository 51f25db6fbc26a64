package com.lc.xiaojiuwo.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes the tag views of a TagFlowLayout, one per item of the list it was built on.
 */
public abstract class TagAdapter<T> {

    private List<T> list;

    public TagAdapter(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
