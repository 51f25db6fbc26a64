/*
 * Sends a new delivery address taken from the public fields, which the caller fills after
 * construction. parser returns "1" and sets TOAST to a success text when status is "1"; otherwise
 * it returns null and sets a failure text.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 添加收货地址
 */
@HttpInlet("index.php/Api/Region/create")
public class GetCreateAddress extends BaseAsyGet {
    public String address;
    public String name;
    public String prov;
    public String tel;
    public String type;
    public String uid;


    public GetCreateAddress(AsyCallBack callback) {
        super(callback);
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        String ts = null;
        if (t.optString("status").equals("1")) {
            ts = "1";
            TOAST = "添加成功";
        } else {
            TOAST = "添加失败";
        }
        return ts;
    }

}
