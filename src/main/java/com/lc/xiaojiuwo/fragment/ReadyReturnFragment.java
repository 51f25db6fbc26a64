/*
 * Lists the user's orders of status type "4" in a pull-to-refresh view, loaded page by page
 * through one reused GetOrderList request. onCreateView builds the list and adapter before setting
 * the uid and type and sending the first request, so the callback can fill the adapter. Pulling
 * down reloads page 1 and replaces the rows; scrolling to the end appends the next page while the
 * server reports more. Unlike the other order tabs, it exposes no static refresh hook and
 * registers no app callback, so it reloads only through these gestures or a new view.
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
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 退换货
 */
public class ReadyReturnFragment extends AppV4Fragment {


    private View view;


    private PullToRefreshListView lv_ready_return;

    private AllOrderAdapter allOrderAdapter;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private List<GetOrderList.OrderList> list_ready_return = new ArrayList<>();

    /**
     * Seeds the request's starting page and is not touched again.
     */
    private int page = 1;

    /**
     * Latest response's page and total; null means no page has arrived and pull-up will not ask
     * for more.
     */
    private GetOrderList.OrderInfo info;


    /**
     * Reused for every load; only its page changes between calls.
     */
    private GetOrderList getOrderList = new GetOrderList(page, new AsyCallBack<GetOrderList.OrderInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetOrderList.OrderInfo orderInfo) throws Exception {

            // A type 0 response starts over, so the list is cleared before adding; type 1 from the
            // pull-up appends.
            if (type == 0) {
                list_ready_return.clear();
            }

            // The empty page still flows on, replacing info and refreshing the adapter.
            if (orderInfo.orderList.isEmpty()) {
                UtilToast.show(getContext(), "暂无退换货订单");
            }

            info = orderInfo;
            list_ready_return.addAll(orderInfo.orderList);

            allOrderAdapter.notifyDataSetChanged();

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Either gesture may have started the request, so both refresh states are ended, then
            // the label gets the current time.
            lv_ready_return.onPullUpRefreshComplete();
            lv_ready_return.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_ready_return, null));
        initView(view);

        // Must precede the first execute; the request keeps them for all later calls.
        getOrderList.uid = BaseApplication.BasePreferences.readUID();
        getOrderList.type = "4";


        getOrderList.execute(getContext());


        return view;

    }

    private void initView(View view) {

        lv_ready_return = (PullToRefreshListView) view.findViewById(R.id.lv_ready_return);

        lv_ready_return.getRefreshableView().setVerticalScrollBarEnabled(false);
        lv_ready_return.setPullRefreshEnabled(true);
        lv_ready_return.setScrollLoadEnabled(true);
        lv_ready_return.setPullLoadEnabled(false);

        lv_ready_return.getRefreshableView().setDivider(null);
        // A null divider zeroes the divider height, so the height is set afterwards to keep an
        // 18-pixel blank gap.
        lv_ready_return.getRefreshableView().setDividerHeight(18);


        // Shares list_ready_return with the callbacks, so notifyDataSetChanged shows what they
        // add.
        allOrderAdapter = new AllOrderAdapter(getContext(), list_ready_return);
        lv_ready_return.getRefreshableView().setAdapter(allOrderAdapter);

        lv_ready_return.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOrderList.page = 1;
                getOrderList.execute(getContext(), false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: info.page 3 with totalpage 5 requests page 4; at page 5 of 5 no request
                // is made.
                if (null != info && info.page < info.totalpage) {
                    getOrderList.page = info.page + 1;
                    getOrderList.execute(getContext(), false, 1);
                } else {
                    // Without a request, onEnd never fires, so the indicators are stopped here.
                    Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    lv_ready_return.onPullUpRefreshComplete();
                    lv_ready_return.onPullDownRefreshComplete();
                }
            }
        });
    }


    private String formatDateTime(long time) {
        // Zero gives an empty label.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lv_ready_return.setLastUpdatedLabel(text);
    }



}
