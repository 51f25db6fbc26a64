/*
 * Shows the amount due for an order and lets the user pay it by WeiXinPay or by PayAction. The
 * order fields come from the launching intent, and the price shown is fetched separately through
 * GetPayCenter. A payment that succeeds sets isPay and finishes the screen. onDestroy then runs on
 * every close, paid or not: it reopens OrderDetailActivity with the order fields and the paid
 * status, and triggers ShopDetaiFragment.onReFresh if one is set.
 */
package com.lc.xiaojiuwo.activity;

import alipay.PayAction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetPayCenter;
import com.lc.xiaojiuwo.fragment.ShopDetaiFragment;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;

import java.math.BigDecimal;

/**
 * 支付中心
 */
public class PayCenterActivity extends BaseActivity implements View.OnClickListener {

    private String orderid;
    private String title;
    private boolean isPay;
    private String orderid_buynow;
    private TextView title_name;
    private LinearLayout ll_finsh, ll_weixin_pay, ll_pay_center_alipay;
    private TextView tv_pay_price;
    private String settlement;
    private String mTltle;
    private String ordersn;
    private String goods_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_center);
        orderid_buynow = getIntent().getStringExtra("orderid_buynow");
        settlement = getIntent().getExtras().getString("settlement");
        goods_name = getIntent().getExtras().getString("goods_name");
        title = getIntent().getExtras().getString("title");
        mTltle = getIntent().getExtras().getString("mTitle");
        ordersn = getIntent().getExtras().getString("ordersn");
        initView();
        // The WeiXinPay call in onClick takes no listener. So wxSuccess on this registered
        // CallBack is the only way a WeiXinPay payment can mark this screen as paid.
        setAppCallBack(new CallBack());

    }

    private void initView() {
        tv_pay_price = (TextView) findViewById(R.id.tv_pay_price);
        ll_finsh = (LinearLayout) findViewById(R.id.ll_finsh);
        ll_pay_center_alipay = (LinearLayout) findViewById(R.id.ll_pay_center_alipay);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("支付中心");
        ll_finsh.setOnClickListener(this);
        ll_weixin_pay = (LinearLayout) findViewById(R.id.ll_weixin_pay);
        ll_weixin_pay.setOnClickListener(this);
        ll_pay_center_alipay.setOnClickListener(this);

        // The price shown is the server's figure for orderid_buynow. Both payment paths charge the
        // settlement extra instead, so the two amounts come from separate sources.
        new GetPayCenter(BaseApplication.BasePreferences.readUID(),orderid_buynow, new AsyCallBack<GetPayCenter.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetPayCenter.Info info) throws Exception {
                tv_pay_price.setText("¥" + info.price);
            }
        }).execute(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_weixin_pay:
                // The amount string is settlement in fen, worked out exactly. For example, "8.03"
                // becomes "803". A settlement that is not a number throws NumberFormatException
                // here.
                BaseApplication.WeiXinPay.setNotifyUrl("https://shop.example/index.php/Api/WeiXinpay/notifyurl")
                        .pay("示例商城", ordersn, new BigDecimal(settlement).movePointRight(2).intValue() + "", BaseApplication.BasePreferences.readUID());
                break;
            case R.id.ll_pay_center_alipay:
                // Unlike the WeiXinPay path, this one passes settlement as the raw string, with no
                // conversion to fen.
                PayAction payAction = new PayAction(PayCenterActivity.this) {
                    @Override
                    protected void onSuccess() {
                        // isPay must be set before finish(), because onDestroy reads it to decide
                        // the title and the isPay flag it hands on.
                        isPay = true;
                        PayCenterActivity.this.finish();
                    }

                    @Override
                    protected void onEnd() {

                    }
                };
                try {
                    payAction.pay("示例商城支付", BaseApplication.BasePreferences.readUID(), ordersn, settlement);
                } catch (Exception e) {
                    // A failure to start the payment is only printed; the screen stays open and
                    // isPay stays false.
                    e.printStackTrace();
                }
                break;
            case R.id.ll_finsh:
                // Closing here still goes through onDestroy, so the order detail screen opens with
                // isPay false.
                finish();
                break;
        }
    }

    /**
     * Receives the WeiXinPay result through the app callback registry. Like the PayAction success
     * path, it marks the order paid before closing so onDestroy reports it.
     */
    public class CallBack implements AppCallBack {
        //微信支付
        public void wxSuccess() {
            isPay = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bundle bundle = new Bundle();
        bundle.putString("orderid", orderid);
        bundle.putString("orderid_buynow", orderid_buynow);
        bundle.putString("title", title);
        // An order titled "待付款" is handed on as "待发货" only once it is paid. isPay is true only
        // when this screen closed after a payment.
        if (mTltle.equals("待付款") && isPay) {
            bundle.putString("mTitle", "待发货");
        } else {
            bundle.putString("mTitle", mTltle);
        }
        bundle.putBoolean("isPay", isPay);
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing OrderDetailActivity in
        // the task, so the detail screen is not stacked a second time.
        startActivity(new Intent(this, OrderDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtras(bundle));
        if (ShopDetaiFragment.onReFresh != null) {
            ShopDetaiFragment.onReFresh.onRefresh();
        }
    }
}
