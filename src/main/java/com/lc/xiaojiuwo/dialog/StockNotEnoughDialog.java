/*
 * One-button notice on the dialog_version_must layout, with its message set to an out-of-stock
 * text and its button relabelled. Tapping the button calls the subclass's onSure and leaves
 * closing the dialog to that callback.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

public abstract class StockNotEnoughDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_tel;

    private TextView tv_update;

    public StockNotEnoughDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_version_must);

        tv_tel = (TextView) findViewById(R.id.tv_tel);

        tv_tel.setText("库存不足");

        tv_update = (TextView) findViewById(R.id.tv_update);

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
