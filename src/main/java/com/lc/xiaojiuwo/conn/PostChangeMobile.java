/*
 * Posts uid, the new number and two codes to change the bound mobile. parser is declared to return
 * Object, but it yields an Info with uid and newtel on status 1 and null otherwise.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改绑定手机号调用
 *
 */
@HttpInlet("index.php/Api/User/changemobile")
public class PostChangeMobile extends BaseAsyPost {

    public String uid;
    public String newtel;
    public String oldcode;
    public String newcode;

    public PostChangeMobile(String uid, String newtel, String oldcode, String newcode, AsyCallBack callBack) {
        super(callBack);
        this.uid = uid;
        this.newtel = newtel;
        this.oldcode = oldcode;
        this.newcode = newcode;
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        Info data = null;
        if (jsonObject.optString("status").equals("1")) {
            data = new Info();
            data.uid = jsonObject.optString("uid");
            data.newtel = jsonObject.optString("newtel");
            TOAST = "成功";
        } else if (jsonObject.optString("status").equals("2")) {
            TOAST = "失败";
        }

        return data;
    }

    public static class Info {
        public String uid;
        public String newtel;
    }
}
