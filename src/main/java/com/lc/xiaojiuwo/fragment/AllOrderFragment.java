/*
 * Shows the current user's orders in a pull-to-refresh list and opens an order's detail screen
 * when a row is tapped. onCreateView builds the list and sends the first GetOrderList request with
 * the stored uid. Pulling down reloads page 1, and reaching the bottom asks for the next page
 * while the last response's page is below its totalpage. The request's onSuccess replaces or
 * extends list_all, which the adapter shares, and onEnd stops the refresh indicators. The static
 * refreshList and the CallBack both reload page 1 from outside the list gestures.
 */
package com.lc.xiaojiuwo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.activity.OrderDetailActivity;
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

public class AllOrderFragment extends AppV4Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_all_order, null));

        initView(view);

        // The uid is read from preferences before the first request; an empty type is sent with
        // it.
        getOrderList.uid = BaseApplication.BasePreferences.readUID();
        getOrderList.type = "";
        getOrderList.execute(getContext());

        setAppCallBack(new CallBack());

        return view;
    }

    //初始化控件
    private void initView(View view) {
        //内部控件
        lv_all = (PullToRefreshListView) view.findViewById(R.id.lv_all);

        lv_all.getRefreshableView().setVerticalScrollBarEnabled(false);//隐藏滚动条
        lv_all.setPullRefreshEnabled(true); //设置可以下拉
        lv_all.setScrollLoadEnabled(true); //设置滑动到底自动加载
        lv_all.setPullLoadEnabled(false); //设置禁止上部上拉刷新
        // setDivider(null) resets the divider height to 0, so the 18px gap must be set after it;
        // rows are then spaced by 18px with nothing drawn between them.
        lv_all.getRefreshableView().setDivider(null);
        // This is applied to the pull-to-refresh wrapper, not the inner ListView, so the wrapper's
        // child views cannot take focus.
        lv_all.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        lv_all.getRefreshableView().setDividerHeight(18);
        // The adapter holds the same list_all object, so onSuccess only has to change that list
        // and call notifyDataSetChanged.
        allOrderAdapter = new AllOrderAdapter(getContext(), list_all);
        lv_all.getRefreshableView().setAdapter(allOrderAdapter);

        lv_all.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as the index into list_all. The order's id, state,
                // courier code and number, order number and courier state are passed as extras.
                startActivity(new Intent(getContext(), OrderDetailActivity.class).putExtra("orderid_buynow", list_all.get(position).orderid).putExtra("title", "订单").putExtra("mTitle", list_all.get(position).state).putExtra("id", list_all.get(position).kuaidi).putExtra("postid", list_all.get(position).kuaidi_num).putExtra("ordersn", list_all.get(position).ordersn).putExtra("kuaidi_state", list_all.get(position).kuaidi_state));
            }
        });

        lv_all.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 with type 0 makes onSuccess clear list_all before adding, so a pull-down
                // replaces the list.
                getOrderList.page = 1;
                getOrderList.execute(getContext(), false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, if page is 2 and totalpage is 3, page 3 is requested with type 1
                // and appended. If page equals totalpage, or nothing has loaded yet, no request is
                // sent. The footer must then be stopped here, because onEnd will not run.
                if (info != null && info.page < info.totalpage) {
                    getOrderList.page = info.page + 1;
                    getOrderList.execute(getContext(), false, 1);
                } else {
                    Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    lv_all.onPullUpRefreshComplete();
                    lv_all.onPullDownRefreshComplete();
                }
            }
        });

        // This is reassigned on each initView, and it keeps the uid and type already set on
        // getOrderList.
        refreshList = new RefreshList() {
            @Override
            public void refreshList() {
                getOrderList.page = 1;
                getOrderList.execute(getContext());
            }
        };
    }

    /**
     * It is static and null until the first initView, so callers must check it before use.
     */
    public static RefreshList refreshList = null;

    private PullToRefreshListView lv_all;
    private View view;

    private AllOrderAdapter allOrderAdapter;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private List<GetOrderList.OrderList> list_all = new ArrayList<>();
    /**
     * This is the last response, whose page and totalpage drive loading more; it is null until the
     * first success.
     */
    private GetOrderList.OrderInfo info;
    /**
     * This is only the starting page given to the GetOrderList constructor; later paging writes
     * getOrderList.page.
     */
    private int page = 1;
    private List<GetOrderList.OrderListDetails> detailsList = new ArrayList<>();
    /**
     * This is created with the fragment, before onCreateView. Its callbacks use lv_all and
     * allOrderAdapter, so they rely on initView having run.
     */
    private GetOrderList getOrderList = new GetOrderList(page, new AsyCallBack<GetOrderList.OrderInfo>() {

        @Override
        public void onSuccess(String toast, int type, GetOrderList.OrderInfo orderInfo) throws Exception {
            // type is the last argument passed to execute: 0 replaces the list, 1 appends a page.
            if (type == 0) {
                list_all.clear();
            }
            // An empty page still becomes info and is appended, so the paging state stays current.
            if (orderInfo.orderList.isEmpty()) {
                UtilToast.show(getContext(), "暂无订单");
            }
            info = orderInfo;
            list_all.addAll(orderInfo.orderList);
            allOrderAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are stopped whichever gesture started the load, and the label shows
            // the local finish time.
            lv_all.onPullUpRefreshComplete();
            lv_all.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lv_all.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    public class CallBack implements AppCallBack {

        /**
         * Unlike the static refreshList, this reads the uid again, so it picks up a different
         * logged-in user.
         */
        public void RefreshList() {
            getOrderList.uid = BaseApplication.BasePreferences.readUID();
            getOrderList.type = "";
            getOrderList.page = 1;
            getOrderList.execute(getContext());
        }
    }

    public interface RefreshList {
        public void refreshList();
    }
}
