/*
 * Lists the user's orders of status type "1" in a pull-to-refresh view, fed page by page by one
 * shared GetOrderList request. The view and adapter are built before the uid and type are set and
 * the first request runs, since the success callback writes into both. A pull-down reload clears
 * the rows and fetches page 1. Scrolling to the end fetches the next page while the last response
 * reports more pages. Once initView has run, other code can restart from page 1 through the static
 * refreshList hook or through the CallBack handed to setAppCallBack.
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
 * 待付款
 */
public class ReadyPayFragment extends AppV4Fragment {

    /**
     * Set in initView, not onCreateView, so it is null until the view is built and then bound to
     * the latest instance.
     */
    public static RefreshList refreshList = null;

    private View view;


    private PullToRefreshListView lv_ready_pay;

    private AllOrderAdapter allOrderAdapter;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private List<GetOrderList.OrderList> list_ready_pay = new ArrayList<>();

    /**
     * Used only to build the request below; paging afterwards sets getOrderList.page instead.
     */
    private int page = 1;

    /**
     * Holds the page number and total page count of the latest response; pull-up uses it to decide
     * whether more exists.
     */
    private GetOrderList.OrderInfo info;

    /**
     * A single request object is re-executed for every load, keeping the uid and type set once in
     * onCreateView.
     */
    private GetOrderList getOrderList = new GetOrderList(page, new AsyCallBack<GetOrderList.OrderInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetOrderList.OrderInfo orderInfo) throws Exception {

            // Only a type 0 result replaces the rows; the pull-up passes 1 so its page is appended
            // after those already shown.
            if (type == 0) {
                list_ready_pay.clear();
            }

            if (orderInfo.orderList.isEmpty()) {
                UtilToast.show(getContext(), "暂无待付款订单");
            }

            // Even an empty page replaces info, so paging state follows the latest response.
            info = orderInfo;
            list_ready_pay.addAll(orderInfo.orderList);

            allOrderAdapter.notifyDataSetChanged();

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Closes both refresh states because either gesture may have started the request, and
            // stamps the label with the current time.
            lv_ready_pay.onPullUpRefreshComplete();
            lv_ready_pay.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_ready_pay, null));
        initView(view);

        // Set before the first execute; later calls reuse them unchanged.
        getOrderList.uid = BaseApplication.BasePreferences.readUID();
        getOrderList.type = "1";

        getOrderList.execute(getContext());

        setAppCallBack(new CallBack());


        return view;

    }

    private void initView(View view) {

        lv_ready_pay = (PullToRefreshListView) view.findViewById(R.id.lv_ready_pay);

        lv_ready_pay.getRefreshableView().setVerticalScrollBarEnabled(false);
        lv_ready_pay.setPullRefreshEnabled(true);
        lv_ready_pay.setScrollLoadEnabled(true);
        lv_ready_pay.setPullLoadEnabled(false);

        lv_ready_pay.getRefreshableView().setDivider(null);
        // Setting a null divider zeroes its height, so the height is set afterwards to leave an
        // 18-pixel blank gap.
        lv_ready_pay.getRefreshableView().setDividerHeight(18);


        // The adapter shares list_ready_pay with the callbacks; notifyDataSetChanged redraws from
        // it.
        allOrderAdapter = new AllOrderAdapter(getContext(), list_ready_pay);
        lv_ready_pay.getRefreshableView().setAdapter(allOrderAdapter);

        lv_ready_pay.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOrderList.page = 1;
                getOrderList.execute(getContext(), false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after page 1 of 4, info.page is 1, so page 2 is requested; with page 4
                // of 4 loaded the toast shows instead.
                if (null != info && info.page < info.totalpage) {
                    getOrderList.page = info.page + 1;
                    getOrderList.execute(getContext(), false, 1);
                } else {
                    Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    // Nothing is sent, so the refresh indicators are stopped here rather than in
                    // onEnd.
                    lv_ready_pay.onPullUpRefreshComplete();
                    lv_ready_pay.onPullDownRefreshComplete();
                }
            }
        });

        refreshList = new RefreshList() {
            @Override
            public void refreshList() {
                // Calls execute without a type argument, unlike the pull-down.
                getOrderList.page = 1;
                getOrderList.execute(getContext());
                Log.e("dr", "刷新了吗？？？");
            }
        };
    }


    private String formatDateTime(long time) {
        // A zero time gives an empty label.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lv_ready_pay.setLastUpdatedLabel(text);
    }


    /**
     * Passed to setAppCallBack in onCreateView; RefreshList resets to page 1 and re-executes,
     * logging each call.
     */
    public class CallBack implements AppCallBack {

        public void RefreshList() {
            getOrderList.page = 1;
            getOrderList.execute(getContext());
            Log.e("dr", "待付款===刷新了吗？？？");
        }
    }

    public interface RefreshList {
        void refreshList();
    }
}
