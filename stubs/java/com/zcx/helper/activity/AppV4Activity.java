// Stand-in for the support-library activity base of the app's outside base framework (no registry serves it):
// a FragmentActivity with the activity as context, the app-wide callback registry and startVerifyActivity.
package com.zcx.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.app.AppException;

public class AppV4Activity extends FragmentActivity {

    protected Context context = this;

    public void setAppCallBack(AppCallBack callBack) {
        AppApplication.INSTANCE.setAppCallBack(getClass(), callBack);
    }

    public AppCallBack getAppCallBack(Class<?> cls) throws AppException {
        return AppApplication.INSTANCE.getAppCallBack(cls);
    }

    /** Starts that activity with no extras. */
    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
