/*
 * Builds a two-button confirm box on BaseDialog from the dialog_cancel_order layout and sends both
 * taps to one onClick that switches on the view id. The no button dismisses here, while the ok
 * button hands control to the subclass through onSure and leaves the box showing.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

/**
 * Confirms cancelling an unpaid order. Only the cancel button closes the box; the caller
 * dismisses it when the request succeeds.
 */
public abstract class CancelOrderDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_cancel_order_no;
    private TextView tv_cancel_order_ok;

    /**
     * setContentView has to run before the findViewById calls, because both buttons are looked up
     * in that layout; in the other order they would be null and setOnClickListener would throw.
     */
    public CancelOrderDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_cancel_order);

        tv_cancel_order_no = (TextView) findViewById(R.id.tv_cancel_order_no);
        tv_cancel_order_no.setOnClickListener(this);

        tv_cancel_order_ok = (TextView) findViewById(R.id.tv_cancel_order_ok);
        tv_cancel_order_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_order_no:
                dismiss();
                break;
            case R.id.tv_cancel_order_ok:
                onSure();
                break;
        }
    }

    /**
     * 点击确定
     */
    protected abstract void onSure();
}
