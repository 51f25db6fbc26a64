/*
 * Deletes the collection entries identified by id. Status "1" returns the String "成功" with a
 * success toast. Any other status returns null with a failure toast, so a toast is always set.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//选择删除收藏
@HttpInlet(value = Conn.MYCOLLECTEDIT)
public class GetCollectEdit extends BaseAsyGet {
    public String id;

    public GetCollectEdit(String id, AsyCallBack callBack) {
        super(callBack);
        this.id = id;
    }

    @Override
    protected Object parser(JSONObject public_data) throws Exception {
        Object object = null;
        if (public_data.optString("status").equals("1")) {
            object = "成功";
            TOAST = "成功";
        } else {
            TOAST = "失败";
        }
        return object;
    }
}
