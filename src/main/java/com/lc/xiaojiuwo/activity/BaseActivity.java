package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.zcx.helper.activity.AppV4Activity;

/**
 * Base of the app's screens. Like BasePictureActivity it keeps the screen in the application's
 * activity list from create to destroy and scales each layout it sets; it also fills the title bar.
 */
public class BaseActivity extends AppV4Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.INSTANCE.addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        BaseApplication.ScaleScreenHelper.loadView((ViewGroup) getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.INSTANCE.finishActivity(this);
    }

    /**
     * Writes the title and lets the title bar's back view finish the screen. Screens that need
     * another back bind it again after this call.
     */
    public void setTitleName(String title) {
        TextView title_name = (TextView) findViewById(R.id.title_name);
        if (title_name != null) {
            title_name.setText(title);
        }
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void setFunctionName(String function) {
        TextView tv_function = (TextView) findViewById(R.id.tv_function);
        if (tv_function != null) {
            tv_function.setText(function);
            tv_function.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses call this first; it does nothing, so back keeps whatever the subclass does with it.
     */
    @Override
    public void onClick(View v) {
    }
}
