// Stand-in for the WeChat-pay helper com.module.weixin.WXPay. There is no WeChat here: pay() answers as a
// user who cancels, unless a test has set `paid`; then it POSTs WeChat's payment notice for the order to
// notifyUrl() (scheme, host and port replaced by the http.server property's) as WeChat's server would, and
// answers ok (or error when the notice fails). The answer comes as WeChat sends it: an intent that starts
// <package>.wxapi.WXPayEntryActivity, whose handleIntent(intent, handler) call turns it into onResp.
package com.module.weixin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public abstract class WXPay {

    /** Set only by tests: true makes pay() succeed. */
    public static boolean paid;

    private static final String TYPE = "_wxapi_command_type", ERR_CODE = "_wxapi_baseresp_errcode";
    private static final int PAY = 5;

    private final Context context;

    public WXPay(Context context) {
        this.context = context.getApplicationContext();
    }

    protected abstract String appId();

    protected abstract String mchId();

    protected abstract String apiKey();

    protected abstract String notifyUrl();

    protected abstract String spbillCreateIp();

    public void pay(String body, final String outTradeNo, final String totalFee, final String attach) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!paid) {
            main.post(() -> answer(-2));
            return;
        }
        final String url = notifyUrl();
        new Thread(() -> {
            int errCode = notice(url, outTradeNo, totalFee, attach) ? 0 : -1;
            main.post(() -> answer(errCode));
        }).start();
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent.hasExtra(ERR_CODE)) {
            handler.onResp(new BaseResp(intent.getIntExtra(TYPE, 0), intent.getIntExtra(ERR_CODE, -1)));
        }
    }

    private void answer(int errCode) {
        context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(TYPE, PAY).putExtra(ERR_CODE, errCode));
    }

    private static boolean notice(String url, String outTradeNo, String totalFee, String attach) {
        try {
            URL u = new URL(url);
            String server = System.getProperty("http.server");
            if (server != null) {
                URL s = new URL(server);
                u = new URL(s.getProtocol(), s.getHost(), s.getPort(), u.getFile());
            }
            String form = "out_trade_no=" + URLEncoder.encode(outTradeNo, "UTF-8") + "&total_fee="
                    + URLEncoder.encode(totalFee, "UTF-8") + "&attach=" + URLEncoder.encode(attach, "UTF-8")
                    + "&result_code=SUCCESS";
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            c.getOutputStream().write(form.getBytes("UTF-8"));
            return c.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
