/*
 * Lists the user's exchange records in a pull-to-refresh list, loaded page by page through one
 * shared GetConvertList request. Pull-down reloads page 1 and replaces the rows. Pull-up requests
 * the next page while pageInfo shows that one remains. The callback stores the paging info, fills
 * exchangeList and redraws the adapter. Afterwards it resets both refresh indicators and stamps
 * the update time.
 */
package com.lc.xiaojiuwo.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.ExchangeRecordAdapter;
import com.lc.xiaojiuwo.conn.GetConvertList;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.http.AsyCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 兑换记录
 */
public class ExchangeRecordActivity extends BaseActivity {

    private PullToRefreshListView lv_exchange_record;
    private ExchangeRecordAdapter exchangeRecordAdapter;
    /**
     * Paging numbers from the latest response, read by pull-up.
     */
    private GetConvertList.Info pageInfo;

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);
        setTitleName("兑换记录");
        initView();

        getConvertList.execute(context);
    }

    private void initView() {

        lv_exchange_record = (PullToRefreshListView) findViewById(R.id.lv_exchange_record);
        lv_exchange_record.getRefreshableView().setVerticalScrollBarEnabled(false);
        // An empty drawable used as the selector removes the pressed highlight on rows.
        lv_exchange_record.getRefreshableView().setSelector(new BitmapDrawable());
        lv_exchange_record.setPullRefreshEnabled(true);   //开启下拉刷新
        lv_exchange_record.setScrollLoadEnabled(true);
        lv_exchange_record.setPullLoadEnabled(false);
        // With no divider drawable, the height of 20 leaves a blank gap between records.
        lv_exchange_record.getRefreshableView().setDivider(null);
        lv_exchange_record.getRefreshableView().setDividerHeight(20);
        exchangeRecordAdapter = new ExchangeRecordAdapter(context, exchangeList);
        lv_exchange_record.getRefreshableView().setAdapter(exchangeRecordAdapter);
        lv_exchange_record.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getConvertList.page = 1;
                // Type 0 makes the callback clear the list before adding page 1.
                getConvertList.execute(context, false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pageInfo is null before the first response. The next page is requested only while
                // page is below totalpage.
                if (pageInfo != null && pageInfo.page < pageInfo.totalpage) {
                    // Example: page 1 of 4 requests page 2 with type 1, which the callback
                    // appends.
                    getConvertList.page = pageInfo.page + 1;
                    getConvertList.execute(context, false, 1);
                } else {
                    // No request runs on this path, so both indicators are reset here rather than
                    // in onEnd.
                    Toast.makeText(context, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    lv_exchange_record.onPullUpRefreshComplete();
                    lv_exchange_record.onPullDownRefreshComplete();
                }
            }
        });
    }

    private List<GetConvertList.Convertlist> exchangeList = new ArrayList<>();

    private int page = 1;

    /**
     * The user id is read once, when the activity object is created, and kept in the request.
     */
    private GetConvertList getConvertList = new GetConvertList(BaseApplication.BasePreferences.readUID(), page, new AsyCallBack<GetConvertList.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetConvertList.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // Stored before the list changes, so the next pull-up uses this page's numbers.
            pageInfo = info;
            if (type == 0) {
                exchangeList.clear();
            }
            exchangeList.addAll(info.list);
            exchangeRecordAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);

            lv_exchange_record.onPullUpRefreshComplete();
            lv_exchange_record.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });

    private String formatDateTime(final long time) {

        // A time of 0 gives an empty label.
        return (0L == time) ? "" : mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lv_exchange_record.setLastUpdatedLabel(text);
    }
}
