/*
 * Changes the password. The caller sets uid and newpass, since the constructor leaves them null.
 * Success returns the String "1", not an Integer, with a toast. Status "0" sets a failure toast,
 * and any other status returns null silently.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = Conn.CHANGEPASSWORD)
public class GetChangePwd extends BaseAsyGet {
    public String uid;
    public String newpass;

    public GetChangePwd(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected Object parser(JSONObject public_data) throws Exception {
        Object object = null;
        if (public_data.optString("status").equals("1")) {
            object = "1";
            TOAST = "修改成功";
        } else if (public_data.optString("status").equals("0")) {
            TOAST = "修改失败";
        }
        return object;
    }
}
