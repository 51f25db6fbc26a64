/*
 * Updates a user's sex value. parser returns an empty SexInfo for status "1" and null for anything
 * else. It sets the inherited TOAST field to the success or failure text on both paths, so its
 * value always matches the latest reply.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改性别（男/女）
 */
@HttpInlet(Conn.MODIFYSEX)
public class GetModifySex extends BaseAsyGet<GetModifySex.SexInfo> {
    public String uid;
    public String sex;

    public GetModifySex(String uid, String sex, AsyCallBack<SexInfo> callBack) {
        super(callBack);
        this.uid = uid;
        this.sex = sex;
    }

    @Override
    protected SexInfo parser(JSONObject jsonObject) throws Exception {
        SexInfo sexInfo = null;
        if (jsonObject.optString("status").equals("1")) {
            sexInfo = new SexInfo();
            TOAST = "修改成功";
        } else {
            TOAST = "修改失败";
        }
        return sexInfo;
    }

    public static class SexInfo {
    }
}
