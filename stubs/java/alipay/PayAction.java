// Stand-in for the Alipay helper alipay.PayAction. There is no Alipay here: pay() ends as a user who cancels
// (only onEnd), unless a test has set `paid`; then it POSTs Alipay's payment notice for the order to
// <http.server>index.php/Api/Alipay/notifyurl as Alipay's server would, and on success calls onSuccess; onEnd
// always comes last. Both run on the main thread.
package alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public abstract class PayAction {

    /** Set only by tests: true makes pay() succeed. */
    public static boolean paid;

    public PayAction(Activity activity) {
    }

    protected abstract void onSuccess();

    protected abstract void onEnd();

    public void pay(String subject, String body, final String outTradeNo, final String price) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!paid) {
            main.post(this::onEnd);
            return;
        }
        new Thread(() -> {
            final boolean ok = notice(outTradeNo, price);
            main.post(() -> {
                if (ok) {
                    onSuccess();
                }
                onEnd();
            });
        }).start();
    }

    private static boolean notice(String outTradeNo, String price) {
        try {
            String form = "out_trade_no=" + URLEncoder.encode(outTradeNo, "UTF-8") + "&total_amount="
                    + URLEncoder.encode(price, "UTF-8") + "&trade_status=TRADE_SUCCESS";
            URL url = new URL(System.getProperty("http.server") + "index.php/Api/Alipay/notifyurl");
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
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
