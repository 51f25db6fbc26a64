/*
 * Sets up app-wide services in onCreate and publishes them through public static fields: push
 * messaging, crash reporting, image loading, the HTTP helper's progress dialog, screen scaling,
 * sharing, WeChat pay and preferences. Those fields stay null until onCreate has run, so other
 * code can read them only after the application starts. Static helpers cover phone-number
 * matching, network checks and the current time as text.
 */
package com.lc.xiaojiuwo;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lc.xiaojiuwo.util.ShareAction;
import com.lc.xiaojiuwo.wxapi.WeiXinPay;
import com.tencent.bugly.crashreport.CrashReport;
import com.zcx.helper.app.AppApplication;
import com.zcx.helper.http.Http;
import com.zcx.helper.scale.ScaleScreenHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilAsyncListBitmap;
import com.zcx.helper.util.UtilAsyncSDCardBitmap;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseApplication extends AppApplication {
    public static WeiXinPay WeiXinPay;
    public static UtilAsyncListBitmap UtilAsyncListBitmap;
    public static UtilAsyncSDCardBitmap UtilAsyncSDCardBitmap;
    public static BasePreferences BasePreferences;
    public static ShareAction shareAction;
    public static ScaleScreenHelper ScaleScreenHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        // JPush is initialised twice here: first with debug mode on, then again below with it off,
        // so debug mode ends up off.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        Http.getInstance().setIsLog(false);
        Fresco.initialize(getApplicationContext());
        // Crash reporting is also initialised twice; the later call passes this and true.
        CrashReport.initCrashReport(getApplicationContext(), "", false);
        WeiXinPay = new WeiXinPay(this);

        // Dialog hooks for the HTTP helper: a plain progress dialog that a tap outside cannot
        // close.
        Http.getInstance().setOnStartEndCreateDialog(new Http.OnStartEndCreateDialog() {

            @Override
            public Dialog onCreate(Context context) {
                Dialog dialog = new ProgressDialog(context);
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }

            @Override
            public void show(Dialog dialog) {
                dialog.show();
            }

            @Override
            public void dismiss(Dialog dialog) {
                dialog.dismiss();
            }
        });
        UtilAsyncSDCardBitmap = new UtilAsyncSDCardBitmap(this, R.id.default_id, R.mipmap.zhanwei);
        ScaleScreenHelper = ScaleScreenHelperFactory.create(this, 720);
        UtilAsyncListBitmap = new UtilAsyncListBitmap(this, "name", R.id.default_id, R.mipmap.zhanwei);
        // Must exist before the UID check below reads it.
        BasePreferences = new BasePreferences(this, "name");

        CrashReport.initCrashReport(this, "", true);
        shareAction = new ShareAction(this);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // readUID defaults to an empty string, so tags are set only once a UID is saved, and that
        // UID becomes the single tag.
        if (!BasePreferences.readUID().equals("")) {
            Set<String> tags = new HashSet<>();
            tags.add(BasePreferences.readUID());
            // The callback body is empty; nothing reacts to the result code.
            JPushInterface.setTags(this, tags, new TagAliasCallback() {
                @Override
                public void gotResult(int code, String alias, Set<String> tagSet) {

                }
            });
        }
    }

    /**
     * 判断输入的是否为手机号
     */
    public static boolean isMobile(String phone) {
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * True only when an active network exists and is both available and connected; any exception
     * during the lookup also yields false.
     */
    public static boolean networkStatusOK(Context mContext) {
        boolean netStatus = false;
        try {
            ConnectivityManager connectManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectManager
                    .getActiveNetworkInfo();
            if (mobNetInfo != null && mobNetInfo.isAvailable() && mobNetInfo.isConnected()) {
                netStatus = true;
            } else {
                netStatus = false;
            }
        } catch (Exception e) {
            netStatus = false;
            Log.v("", "catch");
        }
        return netStatus;
    }

    /**
     * Epoch milliseconds as a decimal string, e.g. 12345 becomes "12345".
     */
    public static String getSystemTime() {
        long currentTime = System.currentTimeMillis();
        return currentTime + "";
    }

}
