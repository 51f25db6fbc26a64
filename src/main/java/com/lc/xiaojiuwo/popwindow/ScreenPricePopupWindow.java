/*
 * Builds a full-screen price filter popup from pop_screen_price_detail with the shared popup
 * window setup, adding low and high price EditText fields next to a list. The caller reads the
 * fields through getPricelow and getPricehigh. Nothing here parses or compares them, so empty
 * input and a low value above the high one are left to the caller. The back button and the ll_kong
 * area dismiss the window, and showPopupWindow toggles it.
 */
package com.lc.xiaojiuwo.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;

public class ScreenPricePopupWindow extends PopupWindow {

    private View popupWindow_view;
    private ListView lv_screen;
    private TextView titleName;
    private TextView tvFunction;
    private EditText et_price_low, et_price_high;

    public ScreenPricePopupWindow(Activity context) {
        //实例化主窗口
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupWindow_view = inflater.inflate(R.layout.pop_screen_price_detail, null);
        //缩放全局父控件
        BaseApplication.ScaleScreenHelper.loadView((ViewGroup) popupWindow_view);
        //设置弹出窗体的View
        this.setContentView(popupWindow_view);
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
        lv_screen = popupWindow_view.findViewById(R.id.lv_screen);
        lv_screen.setDividerHeight(0);
        et_price_low = popupWindow_view.findViewById(R.id.et_price_low);
        et_price_high = popupWindow_view.findViewById(R.id.et_price_high);
        // The window was made focusable in the constructor, which a PopupWindow needs before its
        // EditText fields can take typed input; here the low price field is set as the one to hold
        // focus first.
        et_price_low.setFocusable(true);
        et_price_low.requestFocus();
        LinearLayout mBarView = popupWindow_view.findViewById(R.id.screen_title_bar);
        titleName = mBarView.findViewById(R.id.title_name);
        tvFunction = mBarView.findViewById(R.id.tv_function);
        mBarView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Tapping the ll_kong area closes the window; typed prices stay in the fields for the next
        // show, because the same views are reused.
        popupWindow_view.findViewById(R.id.ll_kong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    //设置窗口显示
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.RIGHT, 0, 0);
        } else {
            this.dismiss();
        }
    }

    public ListView getListView() {
        return lv_screen;
    }

    public TextView getTitleName() {
        return titleName;
    }

    public TextView getTvFunction() {
        return tvFunction;
    }

    /**
     * Returns the field itself, so callers read getText(), which may be empty, and parse it
     * themselves.
     */
    public EditText getPricelow(){
        return et_price_low;
    }

    public EditText getPricehigh(){
        return et_price_high;
    }
}
