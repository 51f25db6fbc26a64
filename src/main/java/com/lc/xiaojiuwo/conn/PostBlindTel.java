/*
 * Posts uid, mobile, pwd and code to bind a phone number. On status 1 the parser returns a
 * BlindTelInfo holding the uid and mobile read from the top level of the response, and it sets
 * TOAST to a success text. Any other status returns null and leaves TOAST unassigned.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 手机绑定调用
 *
 */
@HttpInlet("index.php/Api/User/bindtel")
public class PostBlindTel extends BaseAsyPost {
    public String uid;
    public String mobile;
    public String pwd;
    public String code;

    public PostBlindTel(String uid, String mobile, String pwd, String code, AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.uid = uid;
        this.mobile = mobile;
        this.pwd = pwd;
        this.code = code;
    }

    @Override
    protected BlindTelInfo parser(JSONObject jsonObject) throws Exception {
        BlindTelInfo data = null;
        if (jsonObject.optString("status").equals("1")) {
            data = new BlindTelInfo();
            data.uid = jsonObject.optString("uid");
            data.mobile = jsonObject.optString("mobile");
            TOAST = "成功";
        }
        return data;
    }

    public static class BlindTelInfo {
        public String uid;
        public String mobile;
    }
}
