package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

/**
 * Confirms cancelling a paid order that is not shipped yet; the payment goes back. Only the
 * cancel button closes the box; the caller dismisses it when the request succeeds.
 */
public abstract class CancelOrderBackDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_cancel_order_back_no;
    private TextView tv_cancel_order_back_ok;

    public CancelOrderBackDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_cancel_order_back);

        tv_cancel_order_back_no = (TextView) findViewById(R.id.tv_cancel_order_back_no);
        tv_cancel_order_back_no.setOnClickListener(this);

        tv_cancel_order_back_ok = (TextView) findViewById(R.id.tv_cancel_order_back_ok);
        tv_cancel_order_back_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_order_back_no:
                dismiss();
                break;
            case R.id.tv_cancel_order_back_ok:
                onSure();
                break;
        }
    }

    /**
     * 点击确定
     */
    protected abstract void onSure();
}
