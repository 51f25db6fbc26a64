/*
 * Shows the user's orders of status type "3" in a pull-to-refresh list, loading pages from the
 * server through one shared GetOrderList request. onCreateView builds the list and adapter first,
 * then sets the user id and type and fires the first load, so the success callback finds the
 * adapter and list view already in place. Pull-down reloads page 1 and replaces the rows.
 * Scrolling past the end asks for the page after the last one received, until the server's total
 * page count is reached. The static refreshInfo hook and the CallBack registered with
 * setAppCallBack both restart from page 1.
 */
package com.lc.xiaojiuwo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
 * 待收货
 */
public class ReadyGetFragment extends AppV4Fragment {

    /**
     * Stays null until onCreateView runs, then points at the newest instance's request so other
     * code can reload this tab.
     */
    public static RefreshInfo refreshInfo = null;


    private View view;


    private PullToRefreshListView lv_ready_get;

    private AllOrderAdapter allOrderAdapter;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private List<GetOrderList.OrderList> list_ready_get = new ArrayList<>();

    /**
     * Read only when getOrderList below is built, so the request starts at page 1; later paging
     * writes getOrderList.page directly.
     */
    private int page = 1;

    /**
     * Last page metadata from the server; while it is null, pull-up never requests another page.
     */
    private GetOrderList.OrderInfo info;


    /**
     * One request object serves every load path, so the uid and type set in onCreateView carry
     * into each later call.
     */
    private GetOrderList getOrderList = new GetOrderList(page, new AsyCallBack<GetOrderList.OrderInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetOrderList.OrderInfo orderInfo) throws Exception {

            // Type 0 marks a reload, so old rows are dropped before the new page is added; the
            // pull-up passes 1 to append instead.
            if (type == 0) {
                list_ready_get.clear();
            }

            // An empty result still replaces info and notifies the adapter, so an empty reload
            // leaves a blank list plus this toast.
            if (orderInfo.orderList.isEmpty()) {
                UtilToast.show(getContext(), "暂无待收货订单");
            }

            info = orderInfo;
            list_ready_get.addAll(orderInfo.orderList);

            allOrderAdapter.notifyDataSetChanged();

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both refresh states are closed whichever gesture started the request, then the label
            // shows the current time.
            lv_ready_get.onPullUpRefreshComplete();
            lv_ready_get.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_ready_get, null));
        initView(view);

        // These must be set before the first execute, because the shared request carries them into
        // every later call.
        getOrderList.uid = BaseApplication.BasePreferences.readUID();
        getOrderList.type = "3";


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

        lv_ready_get = (PullToRefreshListView) view.findViewById(R.id.lv_ready_get);

        lv_ready_get.getRefreshableView().setVerticalScrollBarEnabled(false);
        lv_ready_get.setPullRefreshEnabled(true);
        lv_ready_get.setScrollLoadEnabled(true);
        lv_ready_get.setPullLoadEnabled(false);

        // ListView resets the divider height to zero when the divider is set to null, so the
        // height must be set after it, giving an 18-pixel empty gap between rows.
        lv_ready_get.getRefreshableView().setDivider(null);
        lv_ready_get.getRefreshableView().setDividerHeight(18);


        // The adapter reads the same list the callbacks fill, so notifyDataSetChanged is enough to
        // show new rows.
        allOrderAdapter = new AllOrderAdapter(getContext(), list_ready_get);
        lv_ready_get.getRefreshableView().setAdapter(allOrderAdapter);

        lv_ready_get.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOrderList.page = 1;
                getOrderList.execute(getContext(), false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with info.page 2 and totalpage 3 the next request asks for page 3; once
                // page 3 of 3 is in, the else branch runs.
                if (null != info && info.page < info.totalpage) {
                    getOrderList.page = info.page + 1;
                    getOrderList.execute(getContext(), false, 1);
                } else {
                    // No request is sent here, so onEnd will not close the refresh states; they
                    // are closed by hand.
                    Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    lv_ready_get.onPullUpRefreshComplete();
                    lv_ready_get.onPullDownRefreshComplete();
                }
            }
        });
    }


    private String formatDateTime(long time) {
        // A zero time yields an empty label instead of a formatted epoch.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lv_ready_get.setLastUpdatedLabel(text);
    }

    /**
     * Registered through setAppCallBack in onCreateView; RefreshList calls execute without a type
     * argument and logs each call.
     */
    public class CallBack implements AppCallBack {

        /**
         * Reloads from page 1.
         */
        public void RefreshList() {

            getOrderList.page = 1;
            getOrderList.execute(getContext());
            Log.e("dr", "待收货===刷新了吗？？？");
        }
    }

    public interface RefreshInfo {
        void refreshInfo();
    }

}
