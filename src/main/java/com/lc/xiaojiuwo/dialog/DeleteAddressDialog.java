/*
 * Delete confirmation with two buttons. The cancel button dismisses the dialog. The confirm button
 * calls the subclass's onSure and leaves the dialog open, so closing it after the deletion is
 * handled is up to the subclass.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

public abstract class DeleteAddressDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_delete_no;
    private TextView tv_delete_ok;

    public DeleteAddressDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_delete_address);

        tv_delete_no = (TextView) findViewById(R.id.tv_delete_no);
        tv_delete_no.setOnClickListener(this);

        tv_delete_ok = (TextView) findViewById(R.id.tv_delete_ok);
        tv_delete_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete_no:
                dismiss();
                break;
            case R.id.tv_delete_ok:
                // Not followed by dismiss(), unlike the cancel branch.
                onSure();
                break;
        }
    }

    /**
     * 删除本条数据时候调用
     */
    protected abstract void onSure();
}
