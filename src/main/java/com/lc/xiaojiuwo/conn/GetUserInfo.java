/*
 * Requests a user's profile by uid and maps the nested data object of a status-1 response into a
 * UserInfo. Any other status yields null. The uid set in the constructor is the only request value
 * this class declares.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 用户信息调用
 *
 */
@HttpInlet("index.php/Api/User/userinfo")
public class GetUserInfo extends BaseAsyGet {
    public String uid;

    public GetUserInfo(String uid, AsyCallBack callBack) {
        super(callBack);
        this.uid = uid;
    }

    @Override
    protected UserInfo parser(JSONObject jsonObject) throws Exception {
        UserInfo data = null;
        // optString renders a numeric or string status as text, so both 1 and "1" match. A missing
        // status reads as an empty string and leads to null.
        if (jsonObject.optString("status").equals("1")) {
            // The status-1 branch expects a data object here; absent fields inside it read as
            // empty strings.
            JSONObject jsonInfo = jsonObject.optJSONObject("data");
            data = new UserInfo();
            data.id = jsonInfo.optString("id");
            data.sex = jsonInfo.optString("sex");
            data.username = jsonInfo.optString("username");
            data.avatar = jsonInfo.optString("avatar");
            data.invitation = jsonInfo.optString("invitation");
        }
        return data;
    }

    /**
     * data
     * id:用户id,
     * username:用户昵称
     * avatar:头像
     * sex:性别
     * invitation：邀请码
     */
    public static class UserInfo {
        public String id;
        public String username;
        public String avatar;
        public String sex;
        public String invitation;
    }
}
