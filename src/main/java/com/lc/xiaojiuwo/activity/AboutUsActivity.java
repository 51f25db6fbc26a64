/*
 * Shows the about-us page: a static layout that the base class scales, with a working back view.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;

import com.lc.xiaojiuwo.R;

//关于我们 页
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitleName("关于我们");
    }
}
