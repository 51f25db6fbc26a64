/*
 * Removes one collected item for a user, identified by the uid and gid given to the constructor.
 * parser returns Integer 1 when status is "1" and null for any other reply, and it never assigns
 * TOAST.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 取消收藏
 */

@HttpInlet("index.php/Api/User/delcollect")
public class GetDeCollect extends BaseAsyGet {
    public String uid;
    public String gid;

    public GetDeCollect(String uid, String gid, AsyCallBack callback) {
        super(callback);
        this.gid = gid;
        this.uid = uid;
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        Integer ts = null;
        if (t.optString("status").equals("1")) {
            ts = 1;
        }
        return ts;
    }
}
