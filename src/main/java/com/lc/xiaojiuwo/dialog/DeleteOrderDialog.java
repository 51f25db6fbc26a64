/*
 * Shows the dialog_delete_order layout in a BaseDialog and routes both button taps through one
 * onClick that switches on the view id. Either button closes the box, and ok first runs the
 * subclass's onSure.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

/**
 * Confirms deleting an order. Both buttons end by closing the box, because the order detail
 * screen never dismisses it.
 */
public abstract class DeleteOrderDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_delete_order_no;
    private TextView tv_delete_order_ok;

    public DeleteOrderDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_delete_order);

        tv_delete_order_no = (TextView) findViewById(R.id.tv_delete_order_no);
        tv_delete_order_no.setOnClickListener(this);

        tv_delete_order_ok = (TextView) findViewById(R.id.tv_delete_order_ok);
        tv_delete_order_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete_order_no:
                dismiss();
                break;
            // onSure runs before dismiss, so the subclass acts while the box still shows; if
            // onSure throws, dismiss is not reached and the box stays open.
            case R.id.tv_delete_order_ok:
                onSure();
                dismiss();
                break;
        }
    }

    /**
     * 点击确定
     */
    protected abstract void onSure();
}
