/*
 * Inflates dialog_delete_shixiao into a BaseDialog and wires its two buttons to one id-switching
 * onClick. Tapping either one closes it, and ok calls the abstract onSure first.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

/**
 * Confirms deleting an invalid (失效) cart line. Both buttons end by closing the box, because its
 * callers never dismiss it.
 */
public abstract class DeleteShiXiaoDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_delete_shixiao_no;
    private TextView tv_delete_shixiao_ok;

    /**
     * The layout is set before the lookups, because findViewById searches the content view that
     * was just set.
     */
    public DeleteShiXiaoDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_delete_shixiao);

        tv_delete_shixiao_no = (TextView) findViewById(R.id.tv_delete_shixiao_no);
        tv_delete_shixiao_no.setOnClickListener(this);

        tv_delete_shixiao_ok = (TextView) findViewById(R.id.tv_delete_shixiao_ok);
        tv_delete_shixiao_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete_shixiao_no:
                dismiss();
                break;
            // Calling onSure before dismiss keeps the box up during the callback, and an exception
            // in onSure skips the dismiss.
            case R.id.tv_delete_shixiao_ok:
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
