/*
 * Yes/no confirmation whose yes button calls the subclass's OnYes. Both buttons end up closing the
 * dialog, because onClick dismisses after the switch for every click it receives.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

public abstract class ExitDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_edit_ok;

    private TextView tv_edit_no;

    public ExitDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_exit);

        tv_edit_ok = (TextView) findViewById(R.id.tv_edit_ok);

        tv_edit_no = (TextView) findViewById(R.id.tv_edit_no);

        tv_edit_no.setOnClickListener(this);

        tv_edit_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_no:
                dismiss();
                break;
            case R.id.tv_edit_ok:
                // OnYes runs while the dialog is still showing, and the dismiss after the switch
                // follows it.
                OnYes();
                break;
        }
        dismiss();
    }

    /**
     * 点击是
     */
    protected abstract void OnYes();
}
