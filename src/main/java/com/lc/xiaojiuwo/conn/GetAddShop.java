/*
 * Adds gid to uid's cart with a quantity num, all passed as strings. The parser returns Integer 1
 * with a fixed success toast when status is "1"; otherwise it returns null and sets no toast.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//加入购物车
@HttpInlet(value = Conn.ADDSHOP)
public class GetAddShop extends BaseAsyGet {
    public String uid;
    public String gid;
    public String num;
    public GetAddShop(String uid, String gid,String num, AsyCallBack callBack) {
        super(callBack);
        this.uid=uid;
        this.gid=gid;
        this.num=num;
    }

    @Override
    protected Object parser(JSONObject public_data) throws Exception {
        Object object = null;
        if (public_data.optString("status").equals("1")) {
            object = 1;
            TOAST="成功";
        }
        return object;
    }
}
