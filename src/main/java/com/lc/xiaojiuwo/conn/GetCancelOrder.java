/*
 * Cancels the order orderid for user uid. The parser returns Integer 1 when status is "1". Unlike
 * GetAddCollect, it sets a success or failure toast in both branches, so a toast is always set.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//取消订单
@HttpInlet(value = Conn.CANCELORDER)
public class GetCancelOrder extends BaseAsyGet {
    public String uid;
    public String orderid;

    public GetCancelOrder(String uid, String orderid, AsyCallBack callBack) {
        super(callBack);
        this.uid = uid;
        this.orderid = orderid;
    }

    @Override
    protected Object parser(JSONObject public_data) throws Exception {
        Object object = null;
        if (public_data.optString("status").equals("1")) {
            object = 1;
            TOAST = "成功";
        } else {
            TOAST = "失败";
        }
        return object;
    }
}
