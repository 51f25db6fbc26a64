package com.lc.xiaojiuwo.adapter;

import android.content.Context;

import java.util.List;

/**
 * AddPicAdapter without the add cell: the evaluate rows take pictures through their own camera
 * button.
 */
public abstract class AddPicAdapter2 extends AddPicAdapter {

    public AddPicAdapter2(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
