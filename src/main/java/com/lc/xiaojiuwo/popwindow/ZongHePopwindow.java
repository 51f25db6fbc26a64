/*
 * Builds a drop-down popup from pop_zonghe that fills the screen width and height. It exposes its
 * two text and image pairs and its root view so the caller can attach click handling and change
 * how they look. Only the ll_kong area is wired here, where a tap dismisses the window.
 * showPopupWindow drops the window below the anchor view, or dismisses it if it is already
 * showing.
 */
package com.lc.xiaojiuwo.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;

public class ZongHePopwindow extends PopupWindow {

    private View mZonghePopView;
    private TextView tv_evaluate,tv_new;
    private ImageView img_evaluate,img_new;
    private LinearLayout ll_kong;

    public ZongHePopwindow(Activity context) {
        //实例化主窗口
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so root size settings in the layout are dropped in favour of
        // setWidth and setHeight.
        mZonghePopView = inflater.inflate(R.layout.pop_zonghe, null);
        //缩放全局父控件
        BaseApplication.ScaleScreenHelper.loadView((ViewGroup) mZonghePopView);
        //设置弹出窗体的View
        this.setContentView(mZonghePopView);
        //设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //刷新状态
        this.update();
        //设置空背景，使点击外部可关闭
        BitmapDrawable drawable = new BitmapDrawable();
        this.setBackgroundDrawable(drawable);

        initView();
    }

    private void initView() {
        tv_evaluate = mZonghePopView.findViewById(R.id.tv_evaluate);
        tv_new = mZonghePopView.findViewById(R.id.tv_new);
        img_new = mZonghePopView.findViewById(R.id.img_new);
        img_evaluate = mZonghePopView.findViewById(R.id.img_evaluate);
        ll_kong = mZonghePopView.findViewById(R.id.ll_kong);
        ll_kong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    //设置窗口显示
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // Offsets of zero place the window's top-left corner at the anchor's bottom-left
            // corner.
            this.showAsDropDown(parent, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public TextView getTvEvaluate(){
        return tv_evaluate;
    }

    public TextView getTvNew(){
        return tv_new;
    }

    public ImageView getImgNew(){
        return img_new;
    }

    public ImageView getImgEvaluate(){
        return img_evaluate;
    }

    /**
     * Returns the whole inflated layout, letting the caller look up or change views that have no
     * getter here.
     */
    public View getZongheView(){
        return mZonghePopView;
    }
}
