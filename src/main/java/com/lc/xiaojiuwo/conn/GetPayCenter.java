/*
 * Queries the Order/paycenter endpoint with the uid and orderid given to the constructor. It
 * returns an Info with price and stock when status is 1, and null otherwise.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index.php/Api/Order/paycenter")
public class GetPayCenter extends BaseAsyGet<GetPayCenter.Info> {

    public String uid;
    public String orderid;

    public GetPayCenter(String uid, String orderid, AsyCallBack<GetPayCenter.Info> callBack) {
        super(callBack);

        this.uid = uid;
        this.orderid = orderid;

    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optString("status").equals("1")) {
            info = new Info();
            // price stays the string the server sent, and an absent key gives an empty string.
            info.price = t.optString("price");
            info.stock = t.optString("stock");

        }
        return info;
    }

    public class Info {
        public String price;
        public String stock;
    }

}
