/*
 * Requests the current user's level. On status 1 it copies dj, level and upgrade from the top
 * level of the response into an Info; otherwise it returns null.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取用户等级
 *
 */
@HttpInlet("/index.php/Api/User/level")
public class GetUserLevel extends BaseAsyGet<GetUserLevel.Info> {
    public String uid;

    public GetUserLevel(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info data = null;
        // Unlike the profile call, these fields sit beside status rather than inside a nested data
        // object. Absent keys read as empty strings.
        if (jsonObject.optString("status").equals("1")) {
            data = new Info();
            data.dj = jsonObject.optString("dj");
            data.level = jsonObject.optString("level");
            data.upgrade = jsonObject.optString("upgrade");
        }
        return data;
    }

    public static class Info {
        public String dj;   //等级
        public String level;    //完成值
        public String upgrade; //升级值
    }
}
