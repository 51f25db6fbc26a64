/*
 * Shows a three-page guide on first launch, then forwards to NavigationActivity and finishes
 * itself so it is not left on the back stack.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.widget.GuideView;
import com.zcx.helper.pager.Guide;

/**
 * 引导页
 */

public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the first run the saved flag skips the guide.
        if (BaseApplication.BasePreferences.readIsGuide()) {
            startVerifyActivity(NavigationActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.activity_guide);
        GuideView guideView = (GuideView) findViewById(R.id.guide_guide_view);
        guideView.addLayoutId(R.layout.item_guide_one, R.layout.item_guide_two, R.layout.item_guide_three);
        // The flag is saved only when the view with id start is tapped, so leaving the guide any
        // other way shows it again on the next launch.
        guideView.setOnEndListener(R.id.start, new Guide.OnEndListener() {
            @Override
            public void onEnd() {
                BaseApplication.BasePreferences.saveIsGuide(true);
                startVerifyActivity(NavigationActivity.class);
                finish();
            }
        });
    }
}
