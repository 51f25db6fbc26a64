/*
 * Lists orders of type "4" for the uid stored in preferences, with pull-down refresh and loading
 * of later pages on scroll. One GetOrderList request object is reused throughout: callers set its
 * page field and execute it. Its callback clears the shared list on type 0, appends the returned
 * orders and keeps the response in info for paging. When a request finishes, the callback stops
 * both refresh indicators and stamps the last-updated label. CallBack.RefreshList reloads from the
 * first page.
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

public class ReadyCommentFragment extends AppV4Fragment {

    private View view;
    private PullToRefreshListView lv_ready_comment;
    private List<GetOrderList.OrderList> list_ready_comment = new ArrayList<>();
    private AllOrderAdapter allOrderAdapter;
    private GetOrderList.OrderInfo info;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Declared above getOrderList, so it already holds 1 when that field's initializer builds the
     * request; field initializers run in textual order.
     */
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_ready_comment, null));
        initView(view);
        // uid and type are set only here, before the first execute, so each later page request
        // made in this fragment carries them.
        getOrderList.uid = BaseApplication.BasePreferences.readUID();
        getOrderList.type = "4";
        getOrderList.execute(getContext());
        setAppCallBack(new CallBack());
        return view;
    }

    private void initView(View view) {
        lv_ready_comment = (PullToRefreshListView) view.findViewById(R.id.lv_ready_comment);
        lv_ready_comment.getRefreshableView().setVerticalScrollBarEnabled(false);
        lv_ready_comment.setPullRefreshEnabled(true);
        lv_ready_comment.setScrollLoadEnabled(true);
        lv_ready_comment.setPullLoadEnabled(false);
        lv_ready_comment.getRefreshableView().setDivider(null);
        lv_ready_comment.getRefreshableView().setDividerHeight(18);
        allOrderAdapter = new AllOrderAdapter(getContext(), list_ready_comment);
        lv_ready_comment.getRefreshableView().setAdapter(allOrderAdapter);

        lv_ready_comment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getOrderList.page =1;
                getOrderList.execute(getContext(), false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // info is the last response. With info.page 2 and info.totalpage 3 this asks for
                // page 3; on page 3 of 3 it only tells the user there is no more.
                if (info != null && (info.page < info.totalpage)) {
                    getOrderList.page = info.page + 1;
                    getOrderList.execute(getContext(), false, 1);
                } else {
                    Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    // No request is made in this branch, so both indicators are stopped here to
                    // end the loading state that the pull started.
                    lv_ready_comment.onPullUpRefreshComplete();
                    lv_ready_comment.onPullDownRefreshComplete();
                }
            }
        });

    }
    private String formatDateTime(long time) {
        // A zero time gives an empty label rather than a formatted epoch.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lv_ready_comment.setLastUpdatedLabel(text);
    }
    private GetOrderList getOrderList = new GetOrderList(page, new AsyCallBack<GetOrderList.OrderInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetOrderList.OrderInfo orderInfo) throws Exception {
            if (type == 0) {
                list_ready_comment.clear();
            }
            // An empty page still replaces or extends the list and updates info; the toast is only
            // a notice.
            if (orderInfo.orderList.isEmpty()) {
                UtilToast.show(getContext(), "暂无待评价订单");
            }

            info = orderInfo;
            list_ready_comment.addAll(orderInfo.orderList);
            allOrderAdapter.notifyDataSetChanged();

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops whichever indicator started the request and records the update time in the
            // list header.
            lv_ready_comment.onPullUpRefreshComplete();
            lv_ready_comment.onPullDownRefreshComplete();
            setLastUpdateTime();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(getContext(),toast);
        }
    });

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
