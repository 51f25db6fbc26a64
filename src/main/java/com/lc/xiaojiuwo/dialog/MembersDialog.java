/*
 * Shows the member level from preferences, with a single OK button that only dismisses. When the
 * stored DJ value is "9", the level and next-tier views are hidden and a top-tier message is
 * shown. Otherwise the level reads "VIP" plus the stored LEVEL, and the message carries the stored
 * upgrade amount rounded to two places.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;

import java.math.BigDecimal;

/**
 * 注释：升级会员
 */

public abstract class MembersDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_upgrade;

    private TextView tv_level;

    private TextView tv_ok;

    private TextView tv_hight;

    public MembersDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_member);

        tv_upgrade = (TextView) findViewById(R.id.tv_upgrade);

        tv_level = (TextView) findViewById(R.id.tv_level);

        tv_ok = (TextView) findViewById(R.id.tv_ok);

        tv_hight = (TextView) findViewById(R.id.tv_hight);

        tv_ok.setOnClickListener(this);

        // Compared as the exact string "9", so any other string, such as "09" or "10", takes the
        // upgrade branch.
        if (BaseApplication.BasePreferences.readDJ().equals("9")) {
            tv_upgrade.setText("您已是最高等级，享最高特权");
            tv_level.setVisibility(View.GONE);
            tv_hight.setVisibility(View.GONE);
        } else {
            tv_level.setVisibility(View.VISIBLE);
            tv_hight.setVisibility(View.VISIBLE);
            tv_level.setText("VIP" + BaseApplication.BasePreferences.readLEVEL());
            // parseDouble throws NumberFormatException on non-numeric text, so the stored upgrade
            // value is expected to be a number.
            double upgrade = Double.parseDouble(BaseApplication.BasePreferences.readUpgrade());

            // BigDecimal.valueOf takes the decimal value as written, so halves round up. For
            // example, 3.14159 becomes 3.14, 1.005 becomes 1.01, and 5 is shown as "5.0".
            BigDecimal amount = BigDecimal.valueOf(upgrade);
            double rounded = amount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // doubleValue drops trailing zeros, so 12.30 is shown as "12.3".
            tv_upgrade.setText("再消费" + String.valueOf(rounded) + "元可升级为");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                dismiss();
                break;
        }

    }

    protected abstract void OnYes();
}
