/*
 * Loads the profile page data: avatar, nickname, points, level and four order counts. Whenever
 * status is "1", parser needs the nested "data" object and copies each field from it as a string.
 * For any other status it returns null and puts the server's message text into the inherited TOAST
 * field.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的主页
 */
@HttpInlet(Conn.MYINFO)
public class GetMyInfo extends BaseAsyGet<GetMyInfo.MyInfo> {
    /**
     * No constructor argument sets uid, so it stays null unless assigned.
     */
    public String uid;

    public GetMyInfo(AsyCallBack<MyInfo> callBack) {
        super(callBack);
    }

    @Override
    protected MyInfo parser(JSONObject jsonObject) throws Exception {
        MyInfo data = null;
        if (jsonObject.optString("status").equals("1")) {
            JSONObject jsonInfo = jsonObject.optJSONObject("data");
            data = new MyInfo();
            data.avatar = jsonInfo.optString("avatar");
            data.nickname = jsonInfo.optString("nickname");
            data.integral = jsonInfo.optString("integral");
            data.level = jsonInfo.optString("level");
            // The four counts stay strings, so a caller wanting numbers must parse them; an absent
            // key gives "" rather than "0".
            data.obligation = jsonInfo.optString("obligation");
            data.shipments = jsonInfo.optString("shipments");
            data.delivery = jsonInfo.optString("delivery");
            data.evaluate = jsonInfo.optString("evaluate");
        } else {
            TOAST = jsonObject.optString("message");
        }
        return data;
    }

    /**
     * data
     * avatar:头像
     * nickname:昵称
     * integral:积分
     * level:等级
     * obligation:待付款 shipments:待发货 delivery:待收货 evaluate:待评价（订单数）
     */
    public static class MyInfo {
        public String avatar;
        public String nickname;
        public String integral;
        public String level;
        public String obligation;
        public String shipments;
        public String delivery;
        public String evaluate;
    }
}
