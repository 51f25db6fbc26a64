/*
 * Asks how many points beans can offset an order of the given total for a user. On status "1",
 * parser returns upper and peas as unparsed strings and sets TOAST to the success text; otherwise
 * it returns null and sets the failure text.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 酒豆抵现（upper：本单最多可用酒豆，peas：剩余酒豆）
 */
@HttpInlet(Conn.ORDERCASH)
public class GetOrderCase extends BaseAsyGet<GetOrderCase.Info> {
    public String uid;
    public String total;

    public GetOrderCase(String uid, String total, AsyCallBack<Info> callBack) {
        super(callBack);
        this.uid = uid;
        this.total = total;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optString("status").equals("1")) {
            info = new Info();
            info.upper = t.optString("upper");
            info.peas = t.optString("peas");
            TOAST = "成功";
        } else {
            TOAST = "失败";
        }
        return info;
    }

    public static class Info {
        public String upper;
        public String peas;
    }
}
