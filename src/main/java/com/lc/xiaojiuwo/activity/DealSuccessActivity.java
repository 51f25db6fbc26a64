/*
 * Confirms a finished transaction and offers three ways out: going back, writing a review, or
 * viewing the order. The order extras read in onCreate are passed on to whichever screen is
 * chosen. Fragment-held lists are told to refresh through app callbacks. Each choice finishes this
 * screen.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.fragment.AllOrderFragment;
import com.lc.xiaojiuwo.fragment.MyFragment;
import com.lc.xiaojiuwo.fragment.ReadyGetFragment;

/*
 * 交易成功
 */
public class DealSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_evaluate_now, tv_order_details;
    private String orderId;
    private LinearLayout back;
    private String mTitle;
    private String ordersn;
    private String kuaidi_state;
    private String id;
    private String postid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_success);
        setTitleName("交易成功");

        orderId = getIntent().getStringExtra("orderId");
        mTitle = getIntent().getStringExtra("mTitle");
        ordersn = getIntent().getStringExtra("ordersn");
        kuaidi_state = getIntent().getStringExtra("kuaidi_state");
        id = getIntent().getStringExtra("id");
        postid = getIntent().getStringExtra("postid");

        initView();

        // Both refresh calls sit in one try. If the AllOrderFragment callback throws, the
        // exception is logged, the MyFragment refresh is skipped, and the screen still opens.
        try {
            ((AllOrderFragment.CallBack) getAppCallBack(AllOrderFragment.class)).RefreshList();
            ((MyFragment.CallBack) getAppCallBack(MyFragment.class)).RefreshInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {


        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);

        tv_evaluate_now = (TextView) findViewById(R.id.tv_evaluate_now);
        tv_evaluate_now.setOnClickListener(this);
        tv_order_details = (TextView) findViewById(R.id.tv_order_details);
        tv_order_details.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.back:

                // Going back refreshes the ReadyGetFragment list first. A failure there is logged,
                // and finish still runs.
                try {
                    ((ReadyGetFragment.CallBack) getAppCallBack(ReadyGetFragment.class)).RefreshList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
            case R.id.tv_evaluate_now:

                // CommentActivity reads "orderId" to load the items and "ordersn" to submit the
                // review, so both extras are passed.
                startActivity(new Intent(this, CommentActivity.class)
                        .putExtra("orderId", orderId)
                        .putExtra("ordersn", ordersn));

                finish();
                break;
            case R.id.tv_order_details:

                // The title is fixed to "交易成功"; the other extras are forwarded unchanged from this
                // screen's intent.
                startActivity(new Intent(this, OrderDetailActivity.class)
                        .putExtra("orderId", orderId)
                        .putExtra("title", "交易成功")
                        .putExtra("mTitle", mTitle)
                        .putExtra("ordersn", ordersn)
                        .putExtra("kuaidi_state", kuaidi_state)
                        .putExtra("id", id)
                        .putExtra("postid", postid));

                finish();
                break;
        }
    }
}
