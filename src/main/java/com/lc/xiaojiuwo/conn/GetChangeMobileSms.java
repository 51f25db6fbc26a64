/*
 * Requests an SMS code for changing the phone number, sending uid and the old number. Status "1"
 * returns an SmsInfo holding the "data" string with a success toast. Status "0" returns null with
 * a failure toast, and any other status returns null with the server's message as the toast.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//发送短信
@HttpInlet(value = Conn.CHANGEMOBILESMS)
public class GetChangeMobileSms extends BaseAsyGet {
    public String uid;
    public String oldmobile;

    public GetChangeMobileSms(String uid, String oldmobile, AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.uid=uid;
        this.oldmobile=oldmobile;
    }

    @Override
    protected Object parser(JSONObject public_data) throws Exception {
        SmsInfo info = null;
        if (public_data.optString("status").equals("1")) {
            info = new SmsInfo();
            info.data = public_data.optString("data");
            TOAST="成功";
        } else if (public_data.optString("status").equals("0")) {
            TOAST = "失败";
        } else {
            TOAST = public_data.optString("message");
        }

        return info;
    }

    public static class SmsInfo {
        public String data;
    }
}
