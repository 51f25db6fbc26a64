/*
 * Posts mobile, pwd, invite and code to register an account. parser returns a success string only
 * on status 1, and every status sets TOAST.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 用户注册
 *
 */
@HttpInlet("index.php/Api/User/reg")
public class PostRegister extends BaseAsyPost {

    public String mobile;
    public String pwd;
    public String invite;
    public String code;

    public PostRegister(String mobile, String pwd, String invite, String code, AsyCallBack callback) {
        super(callback);
        this.mobile = mobile;
        this.pwd = pwd;
        this.invite = invite;
        this.code = code;
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        String data = null;
        if (jsonObject.optString("status").equals("1")) {
            data = "成功";
            TOAST = "成功";
        } else if (jsonObject.optString("status").equals("2")) {
            // Status 2 maps to a message saying the phone number is already registered.
            TOAST = "该手机号已注册";
        } else if (jsonObject.optString("status").equals("0")) {
            TOAST = "失败";
        } else {
            // Statuses other than 0, 1 and 2 use the server's message as TOAST; a missing message
            // gives an empty string.
            TOAST = jsonObject.optString("message");
        }
        return data;
    }

}
