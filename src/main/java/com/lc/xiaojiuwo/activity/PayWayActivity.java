/*
 * Lets the user choose between online payment and payment on arrival, then reports the choice
 * back. The mode extra sets the starting highlight and the starting value of pay. Tapping a row
 * updates pay and restyles both rows so only the chosen one is marked. Confirming sends pay
 * through the static SureOrderActivity.refreshPayListener and closes the screen.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

public class PayWayActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_pay_online, rl_pay_arrive, rl_express;
    private ImageView img_online, img_pay_arrive, img_express;
    private TextView tv_pay_sure, tv_online, tv_pay_arrive, tv_express;
    private String mode;
    /**
     * The value reported back on confirm. It starts as the mode passed in and changes when a row
     * is tapped.
     */
    private String pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way);
        setTitleName("支付方式");
        mode = getIntent().getExtras().getString("mode");
        initView();
    }

    private void initView() {
        tv_pay_sure = (TextView) findViewById(R.id.tv_pay_sure);
        tv_pay_sure.setOnClickListener(this);

        rl_pay_online = (RelativeLayout) findViewById(R.id.rl_pay_online);
        rl_pay_online.setOnClickListener(this);

        rl_pay_arrive = (RelativeLayout) findViewById(R.id.rl_pay_arrive);
        rl_pay_arrive.setOnClickListener(this);

        rl_express = (RelativeLayout) findViewById(R.id.rl_express);
        rl_express.setOnClickListener(this);

        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_pay_arrive = (TextView) findViewById(R.id.tv_pay_arrive);
        tv_express = (TextView) findViewById(R.id.tv_express);

        img_online = (ImageView) findViewById(R.id.img_online);
        img_pay_arrive = (ImageView) findViewById(R.id.img_pay_arrive);
        img_express = (ImageView) findViewById(R.id.img_express);
        pay = mode;
        // Only the exact string 在线付款 highlights the online row. Any other mode value highlights
        // the pay-on-arrival row, while pay keeps that value unchanged until a row is tapped. For
        // example, mode "货到付款" shows arrival as selected, and confirming straight away reports
        // "货到付款".
        if (mode.equals("在线付款")) {
            rl_pay_online.setBackgroundResource(R.drawable.shape_frame_blue);
            tv_online.setTextColor(getResources().getColor(R.color.colorText1));
            img_online.setVisibility(View.VISIBLE);
            rl_pay_arrive.setBackgroundResource(R.drawable.shape_frame_e8e8e8);
            tv_pay_arrive.setTextColor(getResources().getColor(R.color.colorTextGray));
            img_pay_arrive.setVisibility(View.INVISIBLE);
        } else {
            rl_pay_arrive.setBackgroundResource(R.drawable.shape_frame_blue);
            tv_pay_arrive.setTextColor(getResources().getColor(R.color.colorText1));
            img_pay_arrive.setVisibility(View.VISIBLE);
            rl_pay_online.setBackgroundResource(R.drawable.shape_frame_e8e8e8);
            tv_online.setTextColor(getResources().getColor(R.color.colorTextGray));
            img_online.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_sure:
                // The listener is a static field set elsewhere. When it is null, the choice is
                // dropped but the screen still closes.
                if (SureOrderActivity.refreshPayListener != null) {
                    SureOrderActivity.refreshPayListener.refreshPay(pay);
                }
                // Leaving by any other route reports nothing, so the caller keeps its previous
                // payment mode.
                finish();
                break;
            case R.id.rl_pay_online:
                // Each row tap writes the exact string the caller receives and applies the same
                // highlight and hide pattern as initView, so the view and pay stay in step.
                pay = "在线付款";
                rl_pay_online.setBackgroundResource(R.drawable.shape_frame_blue);
                tv_online.setTextColor(getResources().getColor(R.color.colorText1));
                img_online.setVisibility(View.VISIBLE);
                rl_pay_arrive.setBackgroundResource(R.drawable.shape_frame_e8e8e8);
                tv_pay_arrive.setTextColor(getResources().getColor(R.color.colorTextGray));
                img_pay_arrive.setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_pay_arrive:
                pay = "货到付款";
                rl_pay_arrive.setBackgroundResource(R.drawable.shape_frame_blue);
                tv_pay_arrive.setTextColor(getResources().getColor(R.color.colorText1));
                img_pay_arrive.setVisibility(View.VISIBLE);
                rl_pay_online.setBackgroundResource(R.drawable.shape_frame_e8e8e8);
                tv_online.setTextColor(getResources().getColor(R.color.colorTextGray));
                img_online.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

}
