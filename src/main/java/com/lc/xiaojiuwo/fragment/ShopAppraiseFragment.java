/*
 * Shows a goods item's reviews in a pull-to-refresh list that loads from the server one page at a
 * time. onCreateView reads the goods id from the host activity's intent into the shared
 * GetGoodsSevaluate request and runs it. Pulling down reloads page 1, and pulling up asks for the
 * next page while the last response reports more pages. The request's callback keeps the last
 * response in loadedEvaluations and clears or appends to dataBeanList by the type passed to
 * execute. When a request ends, the callback closes both refresh headers and stamps the update
 * time.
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
import com.lc.xiaojiuwo.adapter.GoodsSevaluateAdapter;
import com.lc.xiaojiuwo.conn.GetGoodsSevaluate;
import com.lc.xiaojiuwo.model.GoodsSevaluateBean;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.activity.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//商品评价
public class ShopAppraiseFragment extends AppV4Fragment implements View.OnClickListener {
    private View view;
    private PullToRefreshListView lv_comments_activi;
    /**
     * Gives the last-updated label month-day and 24-hour time, with no year or seconds.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private GoodsSevaluateAdapter goodsSevaluateAdapter;
    private String gid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_appraise, null));
        // The gid must be on the request before the first execute, because both pull listeners
        // reuse this one request object and change only its page.
        gid=getActivity().getIntent().getStringExtra("gid");
        getGoodsSevaluate.gid=gid;
        // initView builds the adapter and the list view that the callback touches, so it runs
        // before the request starts.
        initView(view);
        getGoodsSevaluate.execute(getContext());
        return view;
    }

    private void initView(View view) {
        lv_comments_activi = (PullToRefreshListView) view.findViewById(R.id.lv_comments_activi);
        // Pull-down and pull-up are both on and scroll-loading is off, so more rows load only on
        // an explicit pull up.
        lv_comments_activi.setPullRefreshEnabled(true);
        lv_comments_activi.setScrollLoadEnabled(false);
        lv_comments_activi.setPullLoadEnabled(true);
        lv_comments_activi.getRefreshableView().setDividerHeight(1);
        lv_comments_activi.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_shop));
        // The adapter holds dataBeanList itself, so the callback changes that list in place and
        // notifies instead of replacing it.
        goodsSevaluateAdapter=new GoodsSevaluateAdapter(getContext(),dataBeanList);
        lv_comments_activi.getRefreshableView().setAdapter(goodsSevaluateAdapter);
        lv_comments_activi.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Type 0 makes onSuccess clear the list before adding page 1.
                getGoodsSevaluate.page=1;
                getGoodsSevaluate.execute(getContext(),false,0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With page 2 of 3 loaded, this asks for page 3 with type 1 so the rows append. At
                // page 3 of 3, or before any response, no request runs, so no onEnd will close the
                // headers and this branch closes both itself.
                if (null != loadedEvaluations && loadedEvaluations.getPage() < loadedEvaluations.getTotalpage()) {
                    getGoodsSevaluate.page=loadedEvaluations.getPage() + 1;
                    getGoodsSevaluate.execute(getContext(),false,1);
                } else {
                    Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    lv_comments_activi.onPullUpRefreshComplete();
                    lv_comments_activi.onPullDownRefreshComplete();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lv_comments_activi.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label; the only caller passes the current time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private GoodsSevaluateBean loadedEvaluations;
    private List<GoodsSevaluateBean.DataBean> dataBeanList = new ArrayList<>();
    private int page=1;
    /**
     * Fields initialise in order, so page must stay declared above this line for 1 rather than 0
     * to reach the constructor. Later paging sets getGoodsSevaluate.page directly and never
     * touches the page field.
     */
    private GetGoodsSevaluate getGoodsSevaluate = new GetGoodsSevaluate(page, new AsyCallBack<GoodsSevaluateBean>() {
        @Override
        public void onSuccess(String toast, int type, GoodsSevaluateBean goodsSevaluateBean) throws Exception {
            super.onSuccess(toast, type, goodsSevaluateBean);
            loadedEvaluations=goodsSevaluateBean;
            // Type 0 replaces the rows; any other type appends.
            if (type==0){
                dataBeanList.clear();
            }
            dataBeanList.addAll(goodsSevaluateBean.getData());
            goodsSevaluateAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // Both headers close whichever pull started the request.
            lv_comments_activi.onPullUpRefreshComplete();
            lv_comments_activi.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });
}
