/*
 * Lets the user enter how many beans to apply against an order total. On open it requests the
 * limit and remaining balance for the current user and total and shows them in two labels.
 * Confirming checks the input against both and passes it to the order confirmation screen through
 * that screen's static listener before closing.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetOrderCase;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 酒豆抵现的页面
 */
public class BeanToCashActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_undo, tv_do, tv_bean_limit, tv_bean_last;
    private EditText et_bean;
    private String total;// 总计

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bean_to_cash);
        setTitleName("酒豆抵现");
        initView();
    }

    private void initView() {
        total = getIntent().getStringExtra("total");
        tv_undo = (TextView) findViewById(R.id.tv_undo);
        tv_undo.setOnClickListener(this);
        tv_do = (TextView) findViewById(R.id.tv_do);
        tv_do.setOnClickListener(this);
        tv_bean_limit = (TextView) findViewById(R.id.tv_bean_limit);
        tv_bean_last = (TextView) findViewById(R.id.tv_bean_last);
        et_bean = (EditText) findViewById(R.id.et_bean);
        // The success handler fills the limit and balance labels that the confirm checks later
        // parse as integers.
        getOrderCase = new GetOrderCase(BaseApplication.BasePreferences.readUID(), total, new AsyCallBack<GetOrderCase.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetOrderCase.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                tv_bean_limit.setText(info.upper);
                tv_bean_last.setText(info.peas);
                UtilToast.show(context, toast);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(context, toast);
            }
        });
        getOrderCase.execute(context);
    }
    private GetOrderCase getOrderCase;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_undo:
                // The undo button only acts when the input is empty or exactly "0", handing that
                // value back and closing; with any other input it does nothing.
                if (TextUtils.isEmpty(et_bean.getText().toString()) || et_bean.getText().toString().equals("0")) {
                    if (SureOrderActivity.refreshPeasListenter != null) {
                        SureOrderActivity.refreshPeasListenter.refreshPeas(et_bean.getText().toString().trim());
                    }
                    finish();
                }
                break;
            case R.id.tv_do:
                if (et_bean.getText().toString().equals("")) {
                    UtilToast.show(context, "您还没添加酒豆数量");
                    return;
                }
                // Balance is checked before the limit: with limit 100, balance 80 and input 90,
                // the balance message is shown.
                if (Integer.parseInt(et_bean.getText().toString()) > Integer.parseInt(tv_bean_last.getText().toString())) {
                    UtilToast.show(context, "使用的酒豆不能超过剩余的酒豆");
                    return;
                }
                if (Integer.parseInt(et_bean.getText().toString()) > Integer.parseInt(tv_bean_limit.getText().toString())) {
                    UtilToast.show(context, "最多使用酒豆数为：" + tv_bean_limit.getText().toString());
                    return;
                }
                // The listener is static on the order screen and may be unset, in which case the
                // screen just closes.
                if (SureOrderActivity.refreshPeasListenter != null) {
                    SureOrderActivity.refreshPeasListenter.refreshPeas(et_bean.getText().toString().trim());
                }
                finish();
                break;
        }
    }
}
