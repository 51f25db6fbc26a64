/*
 * Two-button prompt on the dialog_version layout, with its texts replaced at construction by a
 * hotline message, a call label and a cancel label. The call button forwards to the subclass's
 * onSure without closing the dialog. The cancel button only dismisses it.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

public abstract class CallServiceDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_tel;

    private TextView tv_update;

    private TextView tv_no_update;

    public CallServiceDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_version);

        tv_tel = (TextView) findViewById(R.id.tv_tel);

        tv_update = (TextView) findViewById(R.id.tv_update);

        tv_no_update = (TextView) findViewById(R.id.tv_no_update);

        tv_tel.setText("申请退单请拨打400客服热线");

        tv_update.setText("拨打电话");

        tv_no_update.setText("取消");

        tv_update.setOnClickListener(this);

        tv_no_update.setOnClickListener(this);

        // Outside touches no longer cancel the dialog, but the back key still can, because
        // cancelable is left unchanged.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:

                onSure();

                break;
            case R.id.tv_no_update:


                dismiss();

                break;
        }
    }

    /**
     * 确定
     */
    protected abstract void onSure();
}
