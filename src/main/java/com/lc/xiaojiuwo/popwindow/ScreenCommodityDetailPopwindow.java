/*
 * Builds a full-screen popup from pop_screen_commodity_detail, scales it through
 * BaseApplication.ScaleScreenHelper, and hands its list, title text and ll_kong area to the
 * caller. The caller fills the list and handles row taps. The back button and the ll_kong area
 * both dismiss the window, and showPopupWindow shows or hides it depending on whether it is
 * already up. tvFunction is never assigned here and stays null.
 */
package com.lc.xiaojiuwo.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;

public class ScreenCommodityDetailPopwindow extends PopupWindow {

    private View popupWindow_view;
    private ListView lv_screen;
    private TextView titleName;
    private TextView tvFunction;
    private View kongView;

    public ScreenCommodityDetailPopwindow(Activity context) {
        //实例化主窗口
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's own size settings are dropped; the window
        // size comes from setWidth and setHeight below.
        popupWindow_view = inflater.inflate(R.layout.pop_screen_commodity_detail, null);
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
        lv_screen.setDivider(null);
        LinearLayout mBarView = popupWindow_view.findViewById(R.id.screen_title_bar);
        titleName = mBarView.findViewById(R.id.title_name);
        kongView = popupWindow_view.findViewById(R.id.ll_kong);
        // An alpha of zero makes this area fully transparent, so it shows what lies under the
        // popup while still catching taps through the listener below.
        kongView.setBackgroundColor(Color.parseColor("#00000000"));
        mBarView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        popupWindow_view.findViewById(R.id.ll_kong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Does nothing; a caller that needs row taps sets its own listener through getListView(),
        // which replaces this one.
        lv_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

    }

    //设置窗口显示
    public void showPopupWindow(View parent) {
        // Acts as a toggle: a second call while showing dismisses instead of showing again.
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

    /**
     * This is the same view that dismisses on tap; setting a new click listener on it replaces
     * that dismiss behaviour.
     */
    public View getKongView() {
        return kongView;
    }
}
