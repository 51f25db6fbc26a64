// Stand-in for com.zcx.helper.activity.AppV4Fragment of the app's outside base framework (no registry serves it):
// a support Fragment with the app-wide callback registry and startVerifyActivity.
package com.zcx.helper.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppCallBack;

public class AppV4Fragment extends Fragment {

    public void setAppCallBack(AppCallBack callBack) {
        AppApplication.INSTANCE.setAppCallBack(getClass(), callBack);
    }

    /** Starts that activity with no extras. */
    public void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }
}
