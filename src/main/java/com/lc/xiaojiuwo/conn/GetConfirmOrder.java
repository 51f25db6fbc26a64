/*
 * Sends uid and orderid to the AFFIRMCARGO path. The constructor leaves both null, so the caller
 * fills them before the request runs. Status "1" returns the String "1" with a success toast;
 * anything else returns null with a failure toast.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//确认订单
@HttpInlet(value = Conn.AFFIRMCARGO)
public class GetConfirmOrder extends BaseAsyGet {
    public String uid;
    public String orderid;

    public GetConfirmOrder(AsyCallBack callBack) {
        super(callBack);

    }

    @Override
    protected Object parser(JSONObject public_data) throws Exception {
        Object object = null;
        if (public_data.optString("status").equals("1")) {
            object = "1";
            TOAST = "成功";
        } else {
            TOAST = "失败";
        }
        return object;
    }
}
