/*
 * Plain dialog that inflates dialog_screen_commodity, which the base class scales, and keeps the
 * constructing Context. It wires no views or listeners.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.os.Bundle;

import com.lc.xiaojiuwo.R;

public class ScreenCommodityDialog extends BaseDialog {
    private Context context;

    public ScreenCommodityDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_screen_commodity);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
