/*
 * Deletes the order given by the uid and orderid passed to the constructor. parser maps status "1"
 * to the string "1" with a success TOAST. Anything else, including a missing status, gives null
 * with a failure TOAST.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除订单
 */
@HttpInlet("index.php/Api/Order/delordersn")
public class GetDelordersn extends BaseAsyGet {
    public String uid;
    public String orderid;

    public GetDelordersn(String uid, String orderid, AsyCallBack callback) {
        super(callback);
        this.uid = uid;
        this.orderid = orderid;
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        String ts = null;
        if (t.optString("status").equals("1")) {
            ts = "1";
            TOAST = "删除成功";
        } else {
            TOAST = "删除失败";
        }
        return ts;
    }

}
