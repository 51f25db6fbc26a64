/*
 * Fetches values from the Android/index endpoint. parser always returns an UpdateInfo, whatever
 * the reply contains.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index.php/Api/Android/index")
public class GetUpdate extends BaseAsyGet {

    public String code;

    public GetUpdate(AsyCallBack callBack) {
        super(callBack);

    }

    @Override
    protected UpdateInfo parser(JSONObject t) throws Exception {
        UpdateInfo info = new UpdateInfo();
        // optInt yields 0 when thecode is missing or not numeric, so a failed or empty reply gives
        // thecode 0.
        info.thecode = t.optInt("thecode");
        info.state = t.optString("state");
        info.Android = t.optString("Android");


        return info;
    }

    public static class UpdateInfo {
        public int thecode;
        public String state;
        public String Android;
    }
}
