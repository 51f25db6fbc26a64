/*
 * Presents the user's orders of status type "2" in a pull-to-refresh list backed by one shared
 * GetOrderList request. In onCreateView the list and adapter are set up before the uid and type
 * are filled in and the first load is sent, because the callback writes to both. Pull-down
 * replaces the rows with page 1. Scrolling to the bottom adds the following page until the
 * server's total is reached. The static refreshInfo hook and the CallBack given to setAppCallBack
 * both reload from page 1.
 */
package com.lc.xiaojiuwo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.AllOrderAdapter;
import com.lc.xiaojiuwo.conn.GetOrderList;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.activity.AppV4Fragment;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 待发货
 */
public class ReadySentFragment extends AppV4Fragment {

    /**
     * Null until onCreateView assigns it; it then drives the request of the latest created
     * instance.
     */
    public static RefreshInfo refreshInfo = null;


    private View view;


    private PullToRefreshListView lv_ready_sent;

    private AllOrderAdapter allOrderAdapter;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private List<GetOrderList.OrderList> list_ready_sent = new ArrayList<>();

    /**
     * Read only while building getOrderList; later page numbers are written to the request itself.
     */
    private int page = 1;

    /**
     * Page and total page count from the last response, used by pull-up; while null, no further
     * page is requested.
     */
    private GetOrderList.OrderInfo info;

    /**
     * Every load re-executes this one object after changing its page, keeping the uid and type set
     * in onCreateView.
     */
    private GetOrderList getOrderList = new GetOrderList(page, new AsyCallBack<GetOrderList.OrderInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetOrderList.OrderInfo orderInfo) throws Exception {

            // Type 0 means a fresh load, so existing rows are removed; the pull-up's type 1
            // appends.
            if (type == 0) {
                list_ready_sent.clear();
            }

            // Even when empty, the page replaces info and the adapter is refreshed, so a reload
            // can leave the list blank.
            if (orderInfo.orderList.isEmpty()) {
                UtilToast.show(getContext(), "暂无待发货订单");
            }

            info = orderInfo;
            list_ready_sent.addAll(orderInfo.orderList);

            allOrderAdapter.notifyDataSetChanged();

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Ends both refresh states whichever one was active, and stamps the current time on
            // the label.
            lv_ready_sent.onPullUpRefreshComplete();
            lv_ready_sent.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_ready_sent, null));
        initView(view);

        // Must be in place before the first execute, since later calls reuse them.
        getOrderList.uid = BaseApplication.BasePreferences.readUID();
        getOrderList.type = "2";


        getOrderList.execute(getContext());

        setAppCallBack(new CallBack());


        refreshInfo = new RefreshInfo() {
            @Override
            public void refreshInfo() {
                getOrderList.page = 1;
                getOrderList.execute(getContext());
            }
        };

        return view;

    }

    private void initView(View view) {

        lv_ready_sent = (PullToRefreshListView) view.findViewById(R.id.lv_ready_sent);

        lv_ready_sent.getRefreshableView().setVerticalScrollBarEnabled(false);
        lv_ready_sent.setPullRefreshEnabled(true);
        lv_ready_sent.setScrollLoadEnabled(true);
        lv_ready_sent.setPullLoadEnabled(false);

        lv_ready_sent.getRefreshableView().setDivider(null);
        // A null divider resets the height to zero, so the 18-pixel blank gap is set after it.
        lv_ready_sent.getRefreshableView().setDividerHeight(18);


        // Shares list_ready_sent with the callbacks, which is why notifyDataSetChanged suffices.
        allOrderAdapter = new AllOrderAdapter(getContext(), list_ready_sent);
        lv_ready_sent.getRefreshableView().setAdapter(allOrderAdapter);

        lv_ready_sent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOrderList.page = 1;
                getOrderList.execute(getContext(), false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with info.page 1 and totalpage 2 the request asks for page 2; once page
                // 2 of 2 is in, this branch is skipped.
                if (null != info && info.page < info.totalpage) {
                    getOrderList.page = info.page + 1;
                    getOrderList.execute(getContext(), false, 1);
                } else {
                    Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    // With no request sent, onEnd will not stop the indicators, so they are
                    // stopped here.
                    lv_ready_sent.onPullUpRefreshComplete();
                    lv_ready_sent.onPullDownRefreshComplete();
                }
            }
        });
    }

    private String formatDateTime(long time) {
        // A zero time maps to an empty label.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lv_ready_sent.setLastUpdatedLabel(text);
    }

    public interface RefreshInfo {
        void refreshInfo();
    }

    /**
     * Given to setAppCallBack in onCreateView; RefreshList resets to page 1 and calls execute
     * without a type argument.
     */
    public class CallBack implements AppCallBack {

        /**
         * Reloads from page 1.
         */
        public void RefreshList() {

            getOrderList.page = 1;
            getOrderList.execute(getContext());
        }
    }

}
