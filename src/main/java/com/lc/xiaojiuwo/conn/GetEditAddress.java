/*
 * Updates an existing delivery address: id picks the address and the other public fields carry the
 * new values, all set by the caller after construction. parser returns "1" with a success TOAST on
 * status "1", and otherwise null with a failure TOAST.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 编辑收货地址
 */
@HttpInlet("index.php/Api/Region/update")
public class GetEditAddress extends BaseAsyGet {
    public String address;
    public String id;
    public String name;
    public String prov;
    public String tel;
    public String type;
    public String uid;


    public GetEditAddress(AsyCallBack callback) {
        super(callback);
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        String ts = null;
        if (t.optString("status").equals("1")) {
            ts = "1";
            TOAST = "修改成功";
        } else {
            TOAST = "修改失败";
        }
        return ts;
    }

}
