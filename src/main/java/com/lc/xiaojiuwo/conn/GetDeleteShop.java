/*
 * Clears the shopping cart for the id passed to the constructor. parser returns 1 and sets TOAST
 * only when status is "1". On any other reply it returns null and does not assign TOAST.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 清空购物车
 */
@HttpInlet("index.php/Api/Cart/alldel")
public class GetDeleteShop extends BaseAsyGet {
    public String id;

    public GetDeleteShop(String id, AsyCallBack callback) {
        super(callback);
        this.id = id;
    }


    @Override
    protected Object parser(JSONObject t) throws Exception {
        Integer ts = null;
        if (t.optString("status").equals("1")) {
            ts = 1;
            TOAST = "成功";
        }
        return ts;
    }

}
