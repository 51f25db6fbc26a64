/*
 * Shows a two-column, pull-to-refresh grid of point-shop items loaded page by page through
 * GetIntegraShop, and lets a logged-in user open the exchange record. One GetIntegraShop request
 * object is reused for every load. onCreate fires the first request, pull-down resets its page to
 * 1, and pull-up sets it to the next page taken from the last response kept in pageInfo. Each
 * response lands in the shared list behind the adapter, either replacing or extending it. Every
 * request end closes both refresh indicators and stamps the update time.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.IntegraShopAdapter;
import com.lc.xiaojiuwo.conn.GetIntegraShop;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshGridView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 积分商城
 */
public class IntegraShopActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_function;
    private PullToRefreshGridView gv_integra;
    /**
     * The adapter gets this list by reference, so it is changed in place and then followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<GetIntegraShop.IntegraShop> list = new ArrayList<>();
    private IntegraShopAdapter integraShopAdapter;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private int page = 1;
    /**
     * Holds the last page response; it is null until the first success, and pull-up treats null as
     * having nothing more to load.
     */
    private GetIntegraShop.Info pageInfo;
    private GetIntegraShop getIntegraShop = new GetIntegraShop(page, new AsyCallBack<GetIntegraShop.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetIntegraShop.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            pageInfo = info;
            // Pull-down passes 0 as its last argument and pull-up passes 1, so a refresh replaces
            // the list while loading more appends to it.
            if (type == 0)
                list.clear();
            list.addAll(info.list);
            integraShopAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Both indicators are closed on every end, success or failure, because the callback
            // does not know which gesture started the request.
            gv_integra.onPullUpRefreshComplete();
            gv_integra.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integra_shop);
        setTitleName("积分商城");
        setFunctionName("兑换记录");
        initView();
        getIntegraShop.execute(context);
    }

    private void initView() {
        tv_function = (TextView) findViewById(R.id.tv_function);
        tv_function.setOnClickListener(this);

        gv_integra = (PullToRefreshGridView) findViewById(R.id.gv_integra);
        integraShopAdapter = new IntegraShopAdapter(context, list);
        gv_integra.getRefreshableView().setAdapter(integraShopAdapter);
        gv_integra.getRefreshableView().setNumColumns(2);
        gv_integra.getRefreshableView().setHorizontalSpacing(19);
        gv_integra.getRefreshableView().setVerticalSpacing(24);
        gv_integra.getRefreshableView().setVerticalScrollBarEnabled(false);
        gv_integra.setPullRefreshEnabled(true);
        gv_integra.setScrollLoadEnabled(true);
        gv_integra.setPullLoadEnabled(true);
        gv_integra.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                getIntegraShop.page = 1;
                getIntegraShop.execute(context, false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                if (null == pageInfo) {
                    Toast.makeText(context, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    gv_integra.onPullUpRefreshComplete();
                    gv_integra.onPullDownRefreshComplete();
                } else if (pageInfo.page < pageInfo.totalpage) {
                    getIntegraShop.page = pageInfo.page + 1;
                    getIntegraShop.execute(context, false, 1);
                } else {
                    Toast.makeText(context, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    gv_integra.onPullUpRefreshComplete();
                    gv_integra.onPullDownRefreshComplete();
                }
            }
        });
        gv_integra.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, so the id sent as "gid"
                // belongs to the tapped cell.
                startActivity(new Intent(context, ExxchangeIntegraActivity.class).putExtra("gid", list.get(position).id));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_function:
                // A user who is not logged in gets a toast instead of the record screen.
                if (BaseApplication.BasePreferences.getIsLogin())
                    startVerifyActivity(ExchangeRecordActivity.class);
                else
                    UtilToast.show(context, "登录后可查看");
                break;
        }
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label instead of the epoch time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        gv_integra.setLastUpdatedLabel(text);
    }
}
