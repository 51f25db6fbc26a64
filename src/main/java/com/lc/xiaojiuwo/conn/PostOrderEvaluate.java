/*
 * Posts an order evaluation. The constructor sets none of the seven public fields, so each stays
 * null until it is assigned on the instance. parser returns the string 1 on status 1 and null
 * otherwise.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 订单评价
 *
 */
@HttpInlet("index.php/Api/Order/ordereva")
public class PostOrderEvaluate extends BaseAsyPost {

    public String ordersn;
    public String uid;

    public String speed;
    public String serve;
    public String logistics;
    public String is_man;
    public String info;


    public PostOrderEvaluate(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        String data = null;

        if (jsonObject.optString("status").equals("1")) {
            data = "1";
            TOAST = "评价成功";
        } else {
            TOAST = "评价失败";
        }

        return data;
    }

    @Override
    protected boolean skipSecret(String key) {
        // Only the info key returns true.
        return key.equals("info");
    }
}
