/*
 * Deletes one delivery address, chosen by id, for user uid; the caller sets both after
 * construction. parser yields "1" and a success TOAST on status "1", and otherwise null and a
 * failure TOAST.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 删除收货地址
 */
@HttpInlet("index.php/Api/Region/delete")
public class GetDeleteAddress extends BaseAsyGet {
    public String id;
    public String uid;


    public GetDeleteAddress(AsyCallBack callback) {
        super(callback);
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
