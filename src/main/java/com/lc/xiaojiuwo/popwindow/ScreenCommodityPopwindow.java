/*
 * Builds a full-screen filter popup from pop_screen_commodity with the same window setup as the
 * other screen popups, and hands the list, title text and tv_function view to the caller, who
 * fills the list. The ll_delete control writes "全部" into every visible filter row and then rebinds
 * the adapter. An OnScreenCommodityListener can be stored and fetched, but nothing in this class
 * calls it, so its callbacks run only where the caller invokes them.
 */
package com.lc.xiaojiuwo.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;

public class ScreenCommodityPopwindow extends PopupWindow {

    private View popupWindow_view;
    private LinearLayout ll_Delete;
    private ListView lv_screen;
    private TextView titleName;
    private TextView tvFunction;
    private View kongView;
    /**
     * Null until setOnScreenCommodityListener is called.
     */
    private OnScreenCommodityListener onScreenCommodityListener;

    public ScreenCommodityPopwindow(Activity context) {
        //实例化主窗口
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupWindow_view = inflater.inflate(R.layout.pop_screen_commodity, null);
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
        // A divider height of zero removes the gap between rows.
        lv_screen.setDividerHeight(0);
        LinearLayout mBarView = popupWindow_view.findViewById(R.id.screen_title_bar);
        titleName = mBarView.findViewById(R.id.title_name);
        tvFunction = mBarView.findViewById(R.id.tv_function);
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

        ll_Delete = popupWindow_view.findViewById(R.id.ll_delete);
        ll_Delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将所有筛选项重置为"全部"
                for (int i = 0; i < lv_screen.getChildCount(); i++) {
                    // getChildAt counts only rows currently attached, so index 0 is the first
                    // visible row, not adapter position 0.
                    View view = lv_screen.getChildAt(i);
                    // Each row view must contain tv_screen; a row without it gives null here, and
                    // setText then throws.
                    TextView textView = view.findViewById(R.id.tv_screen);
                    // The choice lives only in the row views; the adapter's data holds none.
                    textView.setText("全部");
                }
                // Setting the adapter again drops the kept off-screen row views too, so rows
                // scrolled into view are made anew and also show "全部".
                lv_screen.setAdapter(lv_screen.getAdapter());
            }
        });

    }

    //设置窗口显示
    public void showPopupWindow(View parent) {
        // A second call while showing dismisses, so the same control can open and close the
        // window.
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
     * Screen passes a row position; ScreenPrice passes the low and high prices as raw strings plus
     * a position, so parsing and range checks belong to the implementer.
     */
    public interface OnScreenCommodityListener {
        void Screen(int position);
    void ScreenPrice(String lowPrice,String highPrice,int position);
    }
    /**
     * Returns the stored listener, or null if none was set; it does not add anything.
     */
    public OnScreenCommodityListener addOnScreenCommodityListener (){
        return onScreenCommodityListener;
    }
    public void setOnScreenCommodityListener( OnScreenCommodityListener onScreenCommodityListener) {
         this.onScreenCommodityListener = onScreenCommodityListener;
    }
}
