/*
 * Shows a one-button notice on the dialog_version_must layout. The message is set to a fixed
 * refund-in-progress text and the button is relabelled. Tapping the button calls the subclass's
 * onSure, and the dialog does not dismiss itself, so closing it is up to that callback.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

public abstract class BackingDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_tel;

    private TextView tv_update;

    public BackingDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_version_must);

        tv_tel = (TextView) findViewById(R.id.tv_tel);

        tv_update = (TextView) findViewById(R.id.tv_update);

        tv_tel.setText("退款进行中，请勿删除订单");

        tv_update.setText("确定");

        tv_update.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:

                onSure();

                break;

        }
    }

    /**
     * 确定
     */
    protected abstract void onSure();
}
