/*
 * Shows the user's collected items in a two-column pull-to-refresh grid, loaded page by page
 * through one shared GetMyCollect request whose callback fills collectionList and redraws the
 * adapter. Pull-down reloads page 1 and replaces the list. Pull-up asks for the next page and
 * appends it, using the paging numbers kept in info from the last response. Tapping a row whose
 * state is "false" offers to cancel it; other rows open the product detail. The top-right button
 * toggles the stored tag between "1" and "2" and rebinds the adapter.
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
import com.lc.xiaojiuwo.adapter.CollectionAdapter;
import com.lc.xiaojiuwo.conn.GetDeCollect;
import com.lc.xiaojiuwo.conn.GetMyCollect;
import com.lc.xiaojiuwo.dialog.CancelCollectDialog;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshGridView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 我的收藏
 */
public class CollectionActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshGridView gv_collection;
    private CollectionAdapter collectionAdapter;
    private TextView tv_function;
    private String tag;
    /**
     * Last page response. It is null until the first load, and pull-up reads it to decide whether
     * another page exists.
     */
    private GetMyCollect.CollectInfo info;

    /**
     * Formats the last-refresh label as two-digit month-day and 24-hour time.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        setTitleName("我的收藏");
        setFunctionName("编辑");
        initView();

        // The screen always opens in mode "1", which matches the "编辑" button text set above.
        tag = "1";
        BaseApplication.BasePreferences.saveTag(tag);

        // The request is built in a field initializer, so only the user id is filled here.
        // initView must run before this because the callback touches the grid and the adapter.
        getMyCollect.uid = BaseApplication.BasePreferences.readUID();
        getMyCollect.execute(this);
    }

    private void initView() {

        tv_function = (TextView) findViewById(R.id.tv_function);
        tv_function.setOnClickListener(this);

        gv_collection = (PullToRefreshGridView) findViewById(R.id.gv_collection);
        gv_collection.getRefreshableView().setNumColumns(2);
        gv_collection.getRefreshableView().setHorizontalSpacing(19);
        gv_collection.getRefreshableView().setVerticalSpacing(24);
        gv_collection.getRefreshableView().setVerticalScrollBarEnabled(false);
        gv_collection.setPullRefreshEnabled(true);    //开启下拉刷新
        gv_collection.setScrollLoadEnabled(true);    //开启上拉加载
        gv_collection.setPullLoadEnabled(false);
        collectionAdapter = new CollectionAdapter(context, collectionList);
        gv_collection.getRefreshableView().setAdapter(collectionAdapter);
        gv_collection.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Type 0 tells the shared callback to clear the list before adding, so a refresh
                // replaces rows instead of duplicating them.
                getMyCollect.page = 1;
                getMyCollect.execute(context, false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Example: info.page 2 of totalpage 3 requests page 3 with type 1, which appends.
                // At page 3 of 3, or before any response, only a toast is shown, and both
                // indicators are reset here because no request runs.
                if (CollectionActivity.this.info != null && CollectionActivity.this.info.page < CollectionActivity.this.info.totalpage) {
                    getMyCollect.page = CollectionActivity.this.info.page + 1;
                    getMyCollect.execute(context, false, 1);
                } else {
                    Toast.makeText(CollectionActivity.this.context, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    gv_collection.onPullUpRefreshComplete();
                    gv_collection.onPullDownRefreshComplete();
                }
            }
        });

        gv_collection.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows whose state is the string "false" go to the cancel dialog. Any other value
                // opens the detail screen with that row's gid.
                if (collectionList.get(position).state.equals("false")) {

                    new CancelCollectDialog(context) {

                        @Override
                        protected void onSure() {

                            final GetMyCollect.CollectList item = collectionList.get(position);
                            new GetDeCollect(BaseApplication.BasePreferences.readUID(), item.gid, new AsyCallBack() {

                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    // The row is removed and the dialog closed only after the
                                    // server confirms the cancel. The item, not its position, is
                                    // removed: a second tap's answer must not take another row.
                                    collectionList.remove(item);
                                    collectionAdapter.notifyDataSetChanged();
                                    dismiss();
                                }
                            }).execute(CollectionActivity.this.context);
                        }
                    }.show();

                } else {
                    startActivity(new Intent(CollectionActivity.this, ShopDetaiActivity.class)
                            .putExtra("gid", collectionList.get(position).gid));
                }
            }
        });
    }


    /**
     * Backing list shared by the adapter and the request callback. It is changed in place, so the
     * adapter keeps the same reference.
     */
    private List<GetMyCollect.CollectList> collectionList = new ArrayList<>();

    /**
     * Page number handed to the request when it is constructed; later pages are set through
     * getMyCollect.page instead.
     */
    private int page = 1;

    private GetMyCollect getMyCollect = new GetMyCollect(page, new AsyCallBack<GetMyCollect.CollectInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetMyCollect.CollectInfo collectInfo) throws Exception {

            // Type 0 comes from the first load and from pull-down; type 1 comes from pull-up.
            if (type == 0) {
                collectionList.clear();
            }

            // An empty page still stores info, so the paging state stays current.
            if (collectInfo.collectList.isEmpty()) {
                UtilToast.show(context, "暂无数据");
            }
            info = collectInfo;
            collectionList.addAll(collectInfo.collectList);
            collectionAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are reset whichever direction started the request, and then the
            // refresh time is stamped.
            gv_collection.onPullUpRefreshComplete();
            gv_collection.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_function:

                // The button text holds the mode. "编辑" switches to tag "2" and shows "完成", and
                // "完成" switches back to tag "1". Setting the same adapter again makes the grid
                // rebuild its rows.
                if (tv_function.getText().equals("编辑")) {

                    tag = "2";
                    BaseApplication.BasePreferences.saveTag(tag);
                    gv_collection.getRefreshableView().setAdapter(collectionAdapter);
                    tv_function.setText("完成");

                } else if (tv_function.getText().equals("完成")) {

                    tag = "1";
                    BaseApplication.BasePreferences.saveTag(tag);
                    gv_collection.getRefreshableView().setAdapter(collectionAdapter);
                    collectionAdapter.notifyDataSetChanged();
                    tv_function.setText("编辑");
                }
                break;
        }
    }

    private String formatDateTime(final long time) {

        // A time of 0 gives an empty label instead of a formatted time.
        return (0L == time) ? "" : mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        gv_collection.setLastUpdatedLabel(text);
    }
}
