/*
 * Lets the user choose between two invoice options and enter an invoice title. The bill extra
 * preselects an option: the paper-invoice value selects the row with the title field, prefilled
 * from preferences, and any other value selects the other row. Confirming validates the title,
 * hands the flag and trimmed title to the order confirmation screen's static listener when set,
 * and saves the title to preferences.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.zcx.helper.util.UtilToast;

public class BillActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    private RelativeLayout rl_pay_arrive, rl_pay_online;
    private TextView tv_online, tv_pay_arrive, title_name, tv_bill_sure;
    private ImageView img_online, img_pay_arrive;
    private EditText ev_look_up;
    /**
     * True while the titled row is selected; only then is an empty title rejected.
     */
    private Boolean ischooose = false;
    private String bill;
    /**
     * String flag "true" or "false" passed back to the order screen, kept in step with the
     * selected row.
     */
    private String isbill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        // Reads the value through getExtras(), so the caller must put a bill extra in the intent.
        bill = getIntent().getExtras().getString("bill");
        initView();
    }

    private void initView() {
        ev_look_up = (EditText) findViewById(R.id.ev_look_up);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("发票信息");
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        rl_pay_arrive = (RelativeLayout) findViewById(R.id.rl_pay_arrive);
        rl_pay_arrive.setOnClickListener(this);
        rl_pay_online = (RelativeLayout) findViewById(R.id.rl_pay_online);
        rl_pay_online.setOnClickListener(this);
        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_pay_arrive = (TextView) findViewById(R.id.tv_pay_arrive);
        tv_bill_sure = (TextView) findViewById(R.id.tv_bill_sure);
        tv_bill_sure.setOnClickListener(this);
        img_online = (ImageView) findViewById(R.id.img_online);
        img_pay_arrive = (ImageView) findViewById(R.id.img_pay_arrive);
        // The two branches mirror the row click handlers below, except that here the saved title
        // is set even when it is empty.
        if (bill.equals("纸质发票")) {
            rl_pay_online.setBackgroundResource(R.drawable.shape_frame_blue);
            tv_online.setTextColor(getResources().getColor(R.color.colorText1));
            img_online.setVisibility(View.VISIBLE);
            rl_pay_arrive.setBackgroundResource(R.drawable.shape_frame_e8e8e8);
            tv_pay_arrive.setTextColor(getResources().getColor(R.color.colorTextGray));
            img_pay_arrive.setVisibility(View.INVISIBLE);
            ev_look_up.setVisibility(View.VISIBLE);
            ev_look_up.setText(BaseApplication.BasePreferences.readBill());
            isbill = "true";
            ischooose = true;
        } else {
            rl_pay_arrive.setBackgroundResource(R.drawable.shape_frame_blue);
            tv_pay_arrive.setTextColor(getResources().getColor(R.color.colorText1));
            img_pay_arrive.setVisibility(View.VISIBLE);
            rl_pay_online.setBackgroundResource(R.drawable.shape_frame_e8e8e8);
            tv_online.setTextColor(getResources().getColor(R.color.colorTextGray));
            img_online.setVisibility(View.INVISIBLE);
            isbill = "false";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_pay_online:
                isbill = "true";
                ischooose = true;
                rl_pay_online.setBackgroundResource(R.drawable.shape_frame_blue);
                tv_online.setTextColor(getResources().getColor(R.color.colorText1));
                img_online.setVisibility(View.VISIBLE);
                rl_pay_arrive.setBackgroundResource(R.drawable.shape_frame_e8e8e8);
                tv_pay_arrive.setTextColor(getResources().getColor(R.color.colorTextGray));
                img_pay_arrive.setVisibility(View.INVISIBLE);
                ev_look_up.setVisibility(View.VISIBLE);
                // The saved title only replaces the field when non-empty, so text typed before
                // switching rows stays.
                if (!TextUtils.isEmpty(BaseApplication.BasePreferences.readBill())) {
                    ev_look_up.setText(BaseApplication.BasePreferences.readBill());
                }
                break;
            case R.id.rl_pay_arrive:
                isbill = "false";
                ischooose = false;
                rl_pay_arrive.setBackgroundResource(R.drawable.shape_frame_blue);
                tv_pay_arrive.setTextColor(getResources().getColor(R.color.colorText1));
                img_pay_arrive.setVisibility(View.VISIBLE);
                rl_pay_online.setBackgroundResource(R.drawable.shape_frame_e8e8e8);
                tv_online.setTextColor(getResources().getColor(R.color.colorTextGray));
                img_online.setVisibility(View.INVISIBLE);
                // Hiding the field keeps its text, which confirm still passes back and saves.
                ev_look_up.setVisibility(View.GONE);
                break;
            case R.id.tv_bill_sure:
                if (TextUtils.isEmpty(ev_look_up.getText().toString()) && ischooose) {
                    UtilToast.show(context, "请输入个人和公司抬头");
                    return;
                }
                // The limit uses untrimmed length: 50 characters pass, 51 are rejected.
                if (ev_look_up.getText().toString().length() > 50) {
                    UtilToast.show(context, "最多输入50个字");
                    return;
                }
                if (SureOrderActivity.refreshPatientListener != null) {
                    SureOrderActivity.refreshPatientListener.refreshPatient(isbill, ev_look_up.getText().toString().trim());
                }
                // The title is saved whichever row is chosen, so picking the other row stores the
                // hidden field's text.
                BaseApplication.BasePreferences.saveBill(ev_look_up.getText().toString().trim());
                finish();
                break;
        }
    }

}
