/*
 * Posts mobile and pwd to log in. On status 1 parser reads the response's data field as text into
 * an Info; otherwise it returns null.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 用户登录调用
 *
 */
@HttpInlet("index.php/Api/User/login")
public class PostUserLogin extends BaseAsyPost {

    public String mobile;
    public String pwd;

    public PostUserLogin(String mobile, String pwd, AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.mobile = mobile;
        this.pwd = pwd;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        Info data = null;
        if (jsonObject.optString("status").equals("1")) {
            data = new Info();
            data.data = jsonObject.optString("data");
            TOAST = "登录成功";
        } else if (jsonObject.optString("status").equals("2")) {
            // Status 2 means the username or password did not match.
            TOAST = "用户名或密码不正确";
        } else if (jsonObject.optString("status").equals("0")) {
            TOAST = "登录失败";
        }
        return data;
    }

    public static class Info {
        public String data;
    }

}
