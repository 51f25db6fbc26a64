package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

/**
 * Confirms receipt of an order. Only the cancel button closes the box; the caller dismisses it
 * when the request succeeds, and a failure leaves it open.
 */
public abstract class TakeOverDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_take_over_no;
    private TextView tv_take_over_ok;

    public TakeOverDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_take_over);

        tv_take_over_no = (TextView) findViewById(R.id.tv_take_over_no);
        tv_take_over_no.setOnClickListener(this);

        tv_take_over_ok = (TextView) findViewById(R.id.tv_take_over_ok);
        tv_take_over_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take_over_no:
                dismiss();
                break;
            case R.id.tv_take_over_ok:
                onSure();
                break;
        }
    }

    /**
     * 点击确定
     */
    protected abstract void onSure();
}
