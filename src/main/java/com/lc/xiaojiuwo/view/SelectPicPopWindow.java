package com.lc.xiaojiuwo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;

/**
 * Bottom box to take a photo or pick one from the album. Both buttons go to the listener handed
 * in, which closes the box; the cancel button and a tap outside close it here.
 */
public class SelectPicPopWindow extends PopupWindow {

    private View mMenuView;

    public SelectPicPopWindow(Activity context, View.OnClickListener itemsOnClick) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_select_pic, null);
        BaseApplication.ScaleScreenHelper.loadView((ViewGroup) mMenuView);
        mMenuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //设置空背景，使点击外部可关闭
        this.setBackgroundDrawable(new BitmapDrawable());
    }
}
