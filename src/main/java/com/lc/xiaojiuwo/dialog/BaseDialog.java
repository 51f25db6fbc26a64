/*
 * Base for the app's dialogs: applies the BaseDialog style and rescales each inflated layout
 * through the application's screen helper.
 */
package com.lc.xiaojiuwo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated first, so the decor view already holds it when the scaling pass
        // walks it.
        super.setContentView(layoutResID);
        // 适配dialog大小
        BaseApplication.ScaleScreenHelper.loadView((ViewGroup) getWindow().getDecorView());
    }

}
