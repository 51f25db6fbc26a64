/*
 * Calls the Sms/getsms endpoint with a mobile number and type. It returns a SendMsgInfo carrying
 * the data string when status is 1.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index.php/Api/Sms/getsms")
public class GetSendMsg extends BaseAsyGet {

    public String mobile;
    public String type;

    public GetSendMsg(String mobile,String type,AsyCallBack callBack) {
        super(callBack);

        this.mobile = mobile;
        this.type = type;
    }

    @Override
    protected SendMsgInfo parser(JSONObject t) throws Exception {
        SendMsgInfo info = null;
        // Statuses 1, 2 and 4 each set a TOAST text, but only 1 produces a result. Any other
        // status returns null and leaves TOAST untouched.
        if (t.optString("status").equals("1")) {
            info = new SendMsgInfo();
            info.data = t.optString("data");
            TOAST = "成功";
        } else if (t.optString("status").equals("2")) {
            TOAST = "手机号已存在";
        } else if (t.optString("status").equals("4")) {
            TOAST = "手机号不存在";
        }

        return info;
    }

    public static class SendMsgInfo {
        public String data;
    }
}
