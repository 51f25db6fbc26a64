/*
 * Shows the coupons for the uid stored in preferences in a pull-to-refresh list, paging through
 * one reusable GetCouponList request whose callback replaces or extends the shared list and then
 * refreshes the adapter. The "title" extra picks the mode: with "确认订单" a tappable header row is
 * added and the "coupon" extra defaults to true, and the adapter receives that flag. Tapping a
 * coupon's use button sends GetUsecoupon with the order total and that coupon's id, opens
 * SureOrderActivity and hands the returned id to its static refreshCouponid hook. CallBack,
 * registered in onCreate, lets other code reload from page 1.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.CouponAdapter;
import com.lc.xiaojiuwo.conn.GetCouponList;
import com.lc.xiaojiuwo.conn.GetUsecoupon;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyCouponActivity extends BaseActivity implements View.OnClickListener, CouponAdapter.OnChooseClickListener {
    private PullToRefreshListView lv_my_coupon;
    private TextView tv_function;
    /**
     * Month-day plus 24-hour time, used only for the list's "last updated" label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private String title;
    private View header_view;
    private CouponAdapter couponAdapter;
    private List<GetCouponList.CouponList> list = new ArrayList<>();
    /**
     * Only seeds the request's constructor; later pages are set straight on getCouponList.page.
     */
    private int page = 1;
    /**
     * Passed as a string to SureOrderActivity's refreshNoUse hook when the header row is tapped.
     */
    private String no_use = "true";
    /**
     * Last response received; its page and totalpage decide whether a pull-up can load another
     * page.
     */
    private GetCouponList.CouponListInfo info;
    private String couponid,use_coupon_id;
    /**
     * Keeps its default false when the title matches neither known value.
     */
    private boolean coupon;
    private String minu;
    private String total;
    /**
     * A single request object is reused for every load, so page must be set before each execute. A
     * type of 0 clears the list first; pull-up passes 1 so the new page is appended.
     */
    private GetCouponList getCouponList = new GetCouponList(page, new AsyCallBack<GetCouponList.CouponListInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetCouponList.CouponListInfo couponListInfo) throws Exception {
            if (type == 0) {
                list.clear();
            }
            // Fires on any empty page, appended ones included, not only on the first load.
            if (couponListInfo.couponList.isEmpty()) {
                UtilToast.show(context, "您还没有优惠券");
            }
            info = couponListInfo;
            list.addAll(couponListInfo.couponList);
            couponAdapter.notifyDataSetChanged();
        }

        // Both indicators are stopped because the same callback serves pull-down and pull-up
        // loads.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            lv_my_coupon.onPullUpRefreshComplete();
            lv_my_coupon.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        setTitleName("我的优惠券");
        setFunctionName("使用规则");
        // Both extras are read unconditionally, and title must be present because equals is called
        // on it.
        total = this.getIntent().getExtras().getString("total");
        title = this.getIntent().getExtras().getString("title");
        if (title.equals("确认订单")) {
            coupon = this.getIntent().getBooleanExtra("coupon", true);
        } else if (title.equals("我的")) {
            coupon = this.getIntent().getBooleanExtra("coupon", false);
        }
        // Must run before the first execute, since the request callback uses couponAdapter and
        // lv_my_coupon.
        initView();
        getCouponList.uid = BaseApplication.BasePreferences.readUID();
        getCouponList.execute(this);
        setAppCallBack(new CallBack());
    }

    private void initView() {
        header_view = LayoutInflater.from(this).inflate(R.layout.activity_coupon_header, null);
        BaseApplication.ScaleScreenHelper.loadView((ViewGroup) header_view);
        // Opens the order screen and, only if SureOrderActivity has set its static hook, tells it
        // to apply no coupon.
        header_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCouponActivity.this, SureOrderActivity.class));
                if (SureOrderActivity.refreshNoUseCoupon != null) {
                    SureOrderActivity.refreshNoUseCoupon.refreshNoUse(no_use);
                }
            }
        });
        tv_function = (TextView) findViewById(R.id.tv_function);
        tv_function.setOnClickListener(this);
        tv_function.setTextColor(getResources().getColor(R.color.colorTextBlue));
        lv_my_coupon = (PullToRefreshListView) findViewById(R.id.lv_my_coupon);
        // The header only appears in order-confirmation mode.
        if (title.equals("确认订单")) {
            lv_my_coupon.getRefreshableView().addHeaderView(header_view);
        } else {
            lv_my_coupon.getRefreshableView().removeHeaderView(header_view);
        }
        lv_my_coupon.getRefreshableView().setVerticalScrollBarEnabled(false);
        lv_my_coupon.getRefreshableView().setSelector(new BitmapDrawable());
        lv_my_coupon.setPullRefreshEnabled(true);
        // Loading triggers when the list scrolls to its end rather than by dragging up.
        lv_my_coupon.setScrollLoadEnabled(true);
        lv_my_coupon.setPullLoadEnabled(false);
        lv_my_coupon.getRefreshableView().setDivider(null);
        lv_my_coupon.getRefreshableView().setDividerHeight(26);
        couponAdapter = new CouponAdapter(context, list, coupon);
        lv_my_coupon.getRefreshableView().setAdapter(couponAdapter);
        couponAdapter.setOnChooseClickListener(this);
        lv_my_coupon.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getCouponList.page = 1;
                getCouponList.execute(context, false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with page 2 of 3 the request asks for page 3 with type 1; at page 3 of
                // 3 nothing is sent, so both indicators are stopped here, as onEnd will not run.
                if (info != null && info.page < info.totalpage) {
                    getCouponList.page = info.page + 1;
                    getCouponList.execute(context, false, 1);
                } else {
                    Toast.makeText(context, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    lv_my_coupon.onPullUpRefreshComplete();
                    lv_my_coupon.onPullDownRefreshComplete();
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_function:
                startActivity(new Intent(this, CouponRuleActivity.class));
                break;
        }
    }

    /**
     * A time of 0 yields an empty label instead of a formatted date.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lv_my_coupon.setLastUpdatedLabel(text);
    }

    @Override
    public void onChooseClick(View view) {
        switch (view.getId()) {
            case R.id.tv_use:
                // The clicked view's tag must be an Integer index into list; that index selects
                // the coupon id sent with the uid and total.
                new GetUsecoupon(BaseApplication.BasePreferences.readUID(),total, list.get((int) view.getTag()).id, new AsyCallBack<GetUsecoupon.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, GetUsecoupon.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        minu = info.minus;
                        // The server-returned coupon id, not the tapped one, is what
                        // SureOrderActivity receives.
                        use_coupon_id = info.couponid;
                        startActivity(new Intent(MyCouponActivity.this, SureOrderActivity.class));
                        if (SureOrderActivity.refreshCouponid != null) {
                            SureOrderActivity.refreshCouponid.refreshCoupoid(use_coupon_id);
                        }
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        UtilToast.show(context, toast);
                    }
                }).execute(context);
                break;
        }
    }

    /**
     * RefreshCouponList reloads the list from page 1.
     */
    public class CallBack implements AppCallBack {
        /**
         * Shares the activity's request object, so resetting page here also affects the next
         * pull-up.
         */
        public void RefreshCouponList() {
            getCouponList.page = 1;
            getCouponList.execute(context);
        }
    }

}
