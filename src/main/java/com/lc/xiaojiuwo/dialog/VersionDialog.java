/*
 * Optional-update prompt on the dialog_version layout, with its texts left as the layout defines
 * them. The update button calls onSure without dismissing, and the other button dismisses. No
 * outside-touch setting is changed here, unlike the call-service dialog on the same layout.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;

public abstract class VersionDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_update;

    private TextView tv_no_update;

    public VersionDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_version);

        tv_update = (TextView) findViewById(R.id.tv_update);

        tv_no_update = (TextView) findViewById(R.id.tv_no_update);

        tv_update.setOnClickListener(this);

        tv_no_update.setOnClickListener(this);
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
     * 更新
     */
    protected abstract void onSure();
}
