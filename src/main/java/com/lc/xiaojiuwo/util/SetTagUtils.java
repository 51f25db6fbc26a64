/*
 * Registers the user id stored in preferences as this device's JPush alias. setTags stores the
 * context and posts MSG_SET_ALIAS, and the handler then calls JPushInterface.setAlias, reading the
 * id again from preferences. The callback saves a success flag in preferences on code 0. On code
 * 6002, which its log text calls a timeout, it posts the same message again after 60 s; any other
 * code is only logged.
 */
package com.lc.xiaojiuwo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lc.xiaojiuwo.BaseApplication;
import com.zcx.helper.util.UtilToast;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送
 * 设置别名和标签
 */
public class SetTagUtils {

    private Set<String> set;

    private Context context;

    private String TAG = "设置别名标签";
    private static final int MSG_SET_ALIAS = 1001;

    public void setTags(Context context) {
        set = new HashSet<>();
        set.add(BaseApplication.BasePreferences.readUID());

        if (set.size() <= 0) {
            UtilToast.show(context, "标签集合 没有值, 也就是没有用户id");
        } else {
            // The context is stored only here, so the handler's setAlias call depends on setTags
            // having run first.
            this.context = context;
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS));
        }

    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    String logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    BaseApplication.BasePreferences.saveIsSetTag(true);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // Each retry re-reads the uid and calls setAlias again, and nothing limits the
                    // number of retries, so repeated timeouts reschedule every minute.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }

    };

    /**
     * A Handler built with no arguments binds to the looper of the constructing thread, so the
     * object must be created on a looper thread, and setAlias then runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    JPushInterface.setAlias(context, BaseApplication.BasePreferences.readUID(), mAliasCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

}
