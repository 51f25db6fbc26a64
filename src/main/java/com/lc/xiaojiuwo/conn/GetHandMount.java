/*
 * Sends a typed-in quantity num for cart entry id. The reply keeps no data: parser returns an
 * empty Info when status is "1" and null otherwise, so the presence of a result is the only
 * signal.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//手动输入购物车数量
@HttpInlet(value = Conn.HANDAMOUNT)
public class GetHandMount extends BaseAsyGet<GetHandMount.Info> {
    public String id;
    public String num;
    public GetHandMount(String id, String num, AsyCallBack callBack) {
        super(callBack);
        this.id=id;
        this.num=num;
    }

    @Override
    protected Info parser(JSONObject public_data) throws Exception {
        Info info = null;
        if (public_data.optString("status").equals("1")) {
            info=new Info();
        }
        return info;
    }
    public static class Info{
    }
}
