package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

/**
 * Offers to cancel the collection of a goods item that is no longer valid. Only the cancel button
 * closes the box; the caller dismisses it when the request succeeds.
 */
public abstract class CancelCollectDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_cancel_collect_no;
    private TextView tv_cancel_collect_ok;

    public CancelCollectDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_cancel_collect);

        tv_cancel_collect_no = (TextView) findViewById(R.id.tv_cancel_collect_no);
        tv_cancel_collect_no.setOnClickListener(this);

        tv_cancel_collect_ok = (TextView) findViewById(R.id.tv_cancel_collect_ok);
        tv_cancel_collect_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_collect_no:
                dismiss();
                break;
            case R.id.tv_cancel_collect_ok:
                onSure();
                break;
        }
    }

    /**
     * 点击确定
     */
    protected abstract void onSure();
}
