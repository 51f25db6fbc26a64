/*
 * Base for picture-picking screens that registers each screen with the application's activity list
 * while it lives, scales its layout through the shared screen helper, and stores camera photos
 * under a folder on external storage.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.lc.xiaojiuwo.BaseApplication;
import com.zcx.helper.activity.AppPictureV4Activity;
import com.zcx.helper.util.UtilSDCard;

public abstract class BasePictureActivity extends AppPictureV4Activity {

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

    @Override
    protected String getCameraAbsolutePath() {
        // Camera captures go to the "name/" folder under the external storage root.
        return UtilSDCard.getSDCardPath() + "name/";
    }
}
