/*
 * Shows the user's wine-bean count in a list header and a paged list of its records below. The
 * GetWineBean request is a field built at construction; onCreate sets its uid and runs it after
 * the views exist. The pull listeners reuse the same request with another page. One callback keeps
 * the latest page info, sets the count, fills the shared list and closes the refresh indicators.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.WineBeanAdapter;
import com.lc.xiaojiuwo.conn.GetWineBean;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.http.AsyCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WineBeanActivity extends BaseActivity {
    private TextView tv_wine_bean;
    private PullToRefreshListView lv_wine_bean;
    private WineBeanAdapter wineBeanAdapter;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Passed by reference to the adapter; the callback changes it in place and then notifies the
     * adapter.
     */
    private List<GetWineBean.WineBeanList> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_bean);
        setTitleName("我的酒豆");
        initView();
        // The user id is set on the request after it is built and before the first call.
        getWineBean.uid = BaseApplication.BasePreferences.readUID();
        getWineBean.execute(this);
    }

    private void initView() {
        View header_view = LayoutInflater.from(this).inflate(R.layout.activity_wine_bean_header, null);
        BaseApplication.ScaleScreenHelper.loadView((ViewGroup) header_view);
        tv_wine_bean = (TextView) header_view.findViewById(R.id.tv_wine_bean);
        lv_wine_bean = (PullToRefreshListView) findViewById(R.id.lv_wine_bean);
        // Unlike the other lists, this header is added as a selectable row.
        lv_wine_bean.getRefreshableView().addHeaderView(header_view);
        lv_wine_bean.getRefreshableView().setVerticalScrollBarEnabled(false);
        lv_wine_bean.setPullRefreshEnabled(true);
        // Here more rows load through the pull-up gesture, not by scrolling to the end.
        lv_wine_bean.setScrollLoadEnabled(false);
        lv_wine_bean.setPullLoadEnabled(true);
        lv_wine_bean.getRefreshableView().setDivider(null);
        lv_wine_bean.getRefreshableView().setDividerHeight(1);
        // Of the three divider calls, this last one decides what is shown: a drawable divider one
        // pixel high.
        lv_wine_bean.getRefreshableView().setDivider(context.getResources().getDrawable(R.drawable.divider_order));
        wineBeanAdapter = new WineBeanAdapter(context, list);
        lv_wine_bean.getRefreshableView().setAdapter(wineBeanAdapter);
        lv_wine_bean.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新操作
                getWineBean.page = 1;
                // Type 0 makes the callback clear the list, so a refresh starts again from page 1.
                getWineBean.execute(context, false, 0);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // 上拉加载操作
                if (info != null && info.page < info.totalpage) {
                    // Example: info.page 1 of totalpage 4 requests page 2 with type 1, which
                    // appends; at page 4 of 4, a toast shows and both indicators are closed
                    // directly.
                    getWineBean.page = info.page + 1;
                    getWineBean.execute(context, false, 1);
                } else {
                    Toast.makeText(context, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    lv_wine_bean.onPullUpRefreshComplete();
                    lv_wine_bean.onPullDownRefreshComplete();

                }

            }
        });
    }

    /**
     * Stays null until the first success, which blocks pull-up paging until then.
     */
    private GetWineBean.WineBeanInfo info;
    /**
     * page must be declared above getWineBean, because field initializers run in order and the
     * request reads it at construction.
     */
    private int page = 1;
    private GetWineBean getWineBean = new GetWineBean(page, new AsyCallBack<GetWineBean.WineBeanInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetWineBean.WineBeanInfo wineBeanInfo) throws Exception {
            // The list is cleared before info is replaced; type 0 is the pull-down refresh.
            if (type == 0) {
                list.clear();
            }
            info = wineBeanInfo;
            tv_wine_bean.setText(wineBeanInfo.num);
            list.addAll(info.wineBeanList);
            wineBeanAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // This runs after every request ends, so the indicators close even when loading fails.
            lv_wine_bean.onPullUpRefreshComplete();
            lv_wine_bean.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });

    /**
     * Gives month-day hour:minute, or an empty string when the time is 0.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lv_wine_bean.setLastUpdatedLabel(text);
    }

}
