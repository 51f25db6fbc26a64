/*
 * Posts a uid and avatar, and skipSecret singles out the avatar key. On status 1 the response's
 * data field is returned as text in an AvatarInfo; any other status returns null with a failure
 * TOAST.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改用户资料接口调用
 *
 */
@HttpInlet("index.php/Api/User/modify_avatar")
public class PostModifyAvatar extends BaseAsyPost {

    public String uid;
    public String avatar;

    public PostModifyAvatar(String uid, String avatar, AsyCallBack callBack) {
        super(callBack);
        this.uid = uid;
        this.avatar = avatar;
    }

    @Override
    protected boolean skipSecret(String key) {
        return key.equals("avatar");
    }

    @Override
    protected AvatarInfo parser(JSONObject jsonObject) throws Exception {
        AvatarInfo avatarInfo = null;
        if (jsonObject.optString("status").equals("1")) {
            avatarInfo = new AvatarInfo();
            // optString turns data into text whatever its JSON type, and gives an empty string if
            // it is absent.
            avatarInfo.data = jsonObject.optString("data");
            TOAST = "修改成功";
        } else {
            TOAST = "修改失败";
        }
        return avatarInfo;
    }

    public static class AvatarInfo {
        public String data;
    }
}
