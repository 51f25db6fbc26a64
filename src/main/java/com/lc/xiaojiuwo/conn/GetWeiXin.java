/*
 * Sends a WeChat token and openid. On status 1 it builds a WeiXinInfo from the nested data object
 * and also saves the id, username and avatar through BaseApplication.BasePreferences. On any other
 * status it stores the server's message in the inherited TOAST field and returns null, so the
 * saved preferences change only on success.
 */
package com.lc.xiaojiuwo.conn;

import com.lc.xiaojiuwo.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 微信登录调用
 *
 */
@HttpInlet("index.php/Api/Third/weixin")
public class GetWeiXin extends BaseAsyGet {

    public String token;
    public String openid;

    public GetWeiXin(String token, String openid, AsyCallBack<WeiXinInfo> callBack) {
        super(callBack);
        this.token = token;
        this.openid = openid;
    }

    @Override
    protected WeiXinInfo parser(JSONObject jsonObject) {
        WeiXinInfo data = null;
        if (jsonObject.optString("status").equals("1")) {
            JSONObject jsonInfo = jsonObject.optJSONObject("data");
            data = new WeiXinInfo();
            data.id = jsonInfo.optString("id");
            data.mobile = jsonInfo.optString("mobile");
            data.username = jsonInfo.optString("username");
            data.avatar = jsonInfo.optString("avatar");

            // These values are read again from jsonInfo rather than from data, but both hold the
            // same strings. mobile is returned and not saved.
            BaseApplication.BasePreferences.saveUID(jsonInfo.optString("id"));
            BaseApplication.BasePreferences.saveUserName(jsonInfo.optString("username"));
            BaseApplication.BasePreferences.saveAvatar(jsonInfo.optString("avatar"));
        } else {
            TOAST = jsonObject.optString("message");
        }
        return data;
    }

    public static class WeiXinInfo {
        public String id;
        public String mobile;
        public String username;
        public String avatar;
    }
}
