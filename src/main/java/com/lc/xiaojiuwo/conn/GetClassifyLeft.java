/*
 * Loads the left-hand category list. Success is judged by the "message" key equalling "1", not by
 * "status". A LeftInfo is then built with the is_push flag and one LeftList, holding id and title,
 * per "list" element. Otherwise the parser returns null.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//首页左边分类列表
@HttpInlet(value = Conn.CLASSIFYLEFT)
public class GetClassifyLeft extends BaseAsyGet {
    public String uid;

    /**
     * uid is left null here for the caller to set.
     */
    public GetClassifyLeft(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected LeftInfo parser(JSONObject public_data) throws Exception {
        LeftInfo leftInfo = null;
        // This endpoint reports success in "message", so a response carrying only status "1" would
        // still return null.
        if (public_data.optString("message").equals("1")) {
            leftInfo = new LeftInfo();
            leftInfo.is_push = public_data.optString("is_push");
            JSONArray leftJson = public_data.optJSONArray("list");
            if (leftJson != null) {
                for (int j = 0; j < leftJson.length(); j++) {
                    JSONObject jsonObject = leftJson.optJSONObject(j);
                    LeftList leftList = new LeftList();
                    leftList.id = jsonObject.optString("id");
                    leftList.title = jsonObject.optString("title");
                    leftInfo.leftList.add(leftList);

                }
            }

        }
        return leftInfo;
    }

    public static class LeftInfo {
        public String is_push;
        /**
         * The list is initialised eagerly, so it is non-null even when "list" is absent.
         */
        public List<LeftList> leftList = new ArrayList<>();
    }

    public static class LeftList {
        /**
         * The parser never sets isChoose, so every parsed entry starts as false.
         */
        public boolean isChoose;
        public String id;
        public String title;
    }
}
