/*
 * Sends a QQ token and openid to the Third/qq endpoint. On status 1 it builds a QQInfo from the
 * data object and saves id, username and avatar into BaseApplication's preferences. Any other
 * status yields null and copies the server's message into TOAST.
 */
package com.lc.xiaojiuwo.conn;

import com.lc.xiaojiuwo.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index.php/Api/Third/qq")
public class GetQQ extends BaseAsyGet {
    public String token, openid;


    public GetQQ(String token, String openid, AsyCallBack<QQInfo> callBack) {
        super(callBack);
        this.token = token;
        this.openid = openid;


    }

    @Override
    protected QQInfo parser(JSONObject t) {
        QQInfo info = null;
        if (t.optString("status").equals("1")) {
            JSONObject data = t.optJSONObject("data");
            info = new QQInfo();
            info.id = data.optString("id");
            info.mobile = data.optString("mobile");
            info.username = data.optString("username");
            info.avatar = data.optString("avatar");


            // Saving happens during parsing, so each successful reply overwrites the stored user.
            // mobile is returned in QQInfo but not saved.
            BaseApplication.BasePreferences.saveUID(data.optString("id"));
            BaseApplication.BasePreferences.saveUserName(data.optString("username"));
            BaseApplication.BasePreferences.saveAvatar(data.optString("avatar"));
        } else
            TOAST = t.optString("message");

        return info;
    }

    public static class QQInfo {
        public String id;
        public String mobile;
        public String username;
        public String avatar;
    }
}
