/*
 * Activity that receives WeChat SDK results: onCreate and onNewIntent pass the intent to the
 * shared WXPay instance, which calls back onReq or onResp. A successful payment response shows a
 * toast and calls the payment screen's registered callback. Every response then dismisses the HTTP
 * progress indicator and closes the activity.
 */
package com.lc.xiaojiuwo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.activity.PayCenterActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.zcx.helper.app.AppException;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static and replaced on each onCreate, so it always writes to the order field of the latest
     * instance.
     */
    public static RefreshOrderNumberListener refreshListener;

    public String order = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.WeiXinPay.handleIntent(getIntent(), this);
        refreshListener = new RefreshOrderNumberListener() {
            @Override
            public void refresh(String number) {
                order = number;
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the new result rather than the one
        // that first launched the activity.
        setIntent(intent);
        BaseApplication.WeiXinPay.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        Log.e("微信支付回调", "" + baseResp);
        // 5: pay response
        if (baseResp.getType() == 5) {

            // Only errCode 0 is handled, so failures and cancellations close silently with no
            // toast or callback.
            switch (baseResp.errCode) {
                case 0: // paid successfully
                    UtilToast.show(this, "支付成功");
                    try {
                        // The success toast is already shown before this, so an AppException from
                        // the callback lookup is only printed.
                        PayCenterActivity.CallBack callBack = (PayCenterActivity.CallBack) BaseApplication.INSTANCE.getAppCallBack(PayCenterActivity.class);
                        callBack.wxSuccess();
                    } catch (AppException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // This runs for every response type and result code, so the activity never stays open
        // after a callback.
        Http.getInstance().dismiss();
        finish();
    }

    /**
     * An inner, non-static class, so each instance is bound to an enclosing activity, as the
     * anonymous one created in onCreate is.
     */
    public abstract class RefreshOrderNumberListener {
        public abstract void refresh(String number);
    }

}
