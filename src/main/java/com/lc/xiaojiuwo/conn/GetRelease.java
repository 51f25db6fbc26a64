/*
 * Calls the Order/release endpoint and reports only success. parser returns an empty string for
 * status 1 and null for anything else, so the result carries no data beyond that outcome.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index.php/Api/Order/release")
public class GetRelease extends BaseAsyGet {

    public String orderid;

    public GetRelease(AsyCallBack callBack) {
        super(callBack);

    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        String info = null;
        if (t.optString("status").equals("1")) {
            info = "";
        }
        return info;
    }

}
