/*
 * Single-action dialog on the dialog_exchangeintegra layout. The ll_yes row is the only view given
 * a click listener, and tapping it calls the subclass's onSure without dismissing. Closing is left
 * to onSure or to the standard cancel gestures.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.xiaojiuwo.R;

public abstract class ExchangeIntegraDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout ll_yes;

    public ExchangeIntegraDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_exchangeintegra);

        ll_yes = (LinearLayout) findViewById(R.id.ll_yes);

        ll_yes.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_yes:

                onSure();

                break;

        }
    }

    /**
     * 确定
     */
    protected abstract void onSure();
}
