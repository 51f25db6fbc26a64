/*
 * Lets the user pick one of two sex options and confirm. The constructor selects the option
 * matching the stored preference by routing it through onClick. That repaints both rows (selected
 * icon and blue text versus unselected icon and menu text colour), updates the sex field and
 * writes the choice back to preferences at once. The confirm button passes the current value to
 * onSure and then dismisses. Because the preference is saved on each row tap, a changed choice
 * persists even if the dialog is closed without confirming.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;

public abstract class ChangeSexDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_title;

    private LinearLayout ll_man;

    private LinearLayout ll_woman;

    private TextView tv_sex_sure;

    private TextView tv_man;

    private TextView tv_woman;

    private ImageView iv_man;

    private ImageView iv_woman;

    /**
     * Defaults to "男". If the stored preference matches neither option, no row is highlighted, yet
     * confirming still reports "男".
     */
    private String sex = "男";

    public ChangeSexDialog(Context context, String title) {
        super(context);

        this.setContentView(R.layout.dialog_change_sex);

        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText(title);

        ll_man = (LinearLayout) findViewById(R.id.ll_man);

        ll_man.setOnClickListener(this);

        ll_woman = (LinearLayout) findViewById(R.id.ll_woman);

        ll_woman.setOnClickListener(this);

        tv_sex_sure = (TextView) findViewById(R.id.tv_sex_sure);

        tv_sex_sure.setOnClickListener(this);

        tv_man = (TextView) findViewById(R.id.tv_man);

        tv_woman = (TextView) findViewById(R.id.tv_woman);

        iv_man = (ImageView) findViewById(R.id.iv_man);

        iv_woman = (ImageView) findViewById(R.id.iv_woman);

        // Reusing onClick keeps the initial highlighting identical to a tap, and it also re-saves
        // the value just read.
        if (BaseApplication.BasePreferences.readSex().equals("男")) {
            onClick(ll_man);
        } else if (BaseApplication.BasePreferences.readSex().equals("女")) {
            onClick(ll_woman);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_man:
                iv_man.setBackgroundResource(R.mipmap.lanseq);
                tv_man.setTextColor(getContext().getResources().getColor(R.color.colorTextBlue));
                iv_woman.setBackgroundResource(R.mipmap.xuanxiangx);
                tv_woman.setTextColor(getContext().getResources().getColor(R.color.colorTextTitleMenu));
                sex = "男";
                BaseApplication.BasePreferences.saveSex(sex);
                break;
            case R.id.ll_woman:
                iv_man.setBackgroundResource(R.mipmap.xuanxiangx);
                tv_man.setTextColor(getContext().getResources().getColor(R.color.colorTextTitleMenu));
                iv_woman.setBackgroundResource(R.mipmap.lanseq);
                tv_woman.setTextColor(getContext().getResources().getColor(R.color.colorTextBlue));
                sex = "女";
                BaseApplication.BasePreferences.saveSex(sex);
                break;
            case R.id.tv_sex_sure:
                // The callback runs before dismiss, so the subclass handles the value while the
                // dialog is still showing.
                onSure(sex);
                dismiss();
                break;
        }
    }

    /**
     * 确定
     */
    protected abstract void onSure(String sex);
}
