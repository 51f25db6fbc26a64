/*
 * Posts mobile, new pwd and code to reset a password. parser returns the string 1 on status 1 and
 * null otherwise.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 找回密码
 *
 */
@HttpInlet("index.php/Api/User/findpassword")
public class PostFindPwd extends BaseAsyPost {

    public String mobile;
    public String pwd;
    public String code;

    public PostFindPwd(String mobile, String pwd, String code, AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.mobile = mobile;
        this.pwd = pwd;
        this.code = code;
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        String data = null;
        if (jsonObject.optString("status").equals("1")) {
            data = "1";
            TOAST = "修改成功";
        } else {
            TOAST = "修改失败";
        }
        return data;
    }

}
