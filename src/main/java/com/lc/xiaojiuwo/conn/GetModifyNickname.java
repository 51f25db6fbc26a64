/*
 * Changes a user's nickname. parser returns an empty Info only for status "1" and null otherwise.
 * On either branch it writes the matching success or failure text into the inherited TOAST field,
 * so TOAST always reflects the latest parse.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改昵称
 */
@HttpInlet(Conn.MODIFYNICKNAME)
public class GetModifyNickname extends BaseAsyGet<GetModifyNickname.Info> {
    public String uid;
    public String nickname;

    public GetModifyNickname(String uid, String nickname, AsyCallBack<Info> callBack) {
        super(callBack);
        this.uid = uid;
        this.nickname = nickname;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info info = null;
        if (jsonObject.optString("status").equals("1")) {
            info = new Info();
            TOAST = "修改成功";
        } else {
            TOAST = "修改失败";
        }
        return info;
    }

    public static class Info {
    }
}
