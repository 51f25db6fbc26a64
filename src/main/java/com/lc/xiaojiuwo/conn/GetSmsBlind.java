/*
 * Calls the Sms/binding endpoint with a user id and mobile number. Status 1 returns an SmsInfo
 * holding the data string, and every other status returns null.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index.php/Api/Sms/binding")
public class GetSmsBlind extends BaseAsyGet {

    public String uid;
    public String mobile;

    public GetSmsBlind(String uid, String mobile, AsyCallBack callBack) {
        super(callBack);

        this.uid = uid;
        this.mobile = mobile;
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        SmsInfo info = null;
        // Statuses 1, 0 and 2 each set TOAST. Any other status returns null and leaves TOAST as it
        // was.
        if (t.optString("status").equals("1")) {
            info = new SmsInfo();
            info.data = t.optString("data");
            TOAST = "成功";
        } else if (t.optString("status").equals("0")) {
            TOAST = "失败";
        } else if (t.optString("status").equals("2")) {
            TOAST = "手机号已存在";
        }

        return info;
    }

    public static class SmsInfo {
        public String data;
    }
}
