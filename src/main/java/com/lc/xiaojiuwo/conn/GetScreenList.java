/*
 * Requests categories from the Goods/screen endpoint. The constructor takes only the callback and
 * leaves type and did as null public fields. On success parser maps each element of the list array
 * to a ScreenList holding id and title, in array order.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index.php/Api/Goods/screen")
public class GetScreenList extends BaseAsyGet {


    public String type;
    public String did;


    public GetScreenList(AsyCallBack callBack) {
        super(callBack);

    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        ScreenInfo info = null;
        // As in GetScreenDetails, success is read from the message field rather than status. A
        // missing list array still returns an empty ScreenInfo.
        if (t.optString("message").equals("1")) {
            info = new ScreenInfo();
            JSONArray list = t.optJSONArray("list");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.optJSONObject(i);

                    ScreenList screenList = new ScreenList();
                    screenList.id = object.optString("id");
                    screenList.title = object.optString("title");
                    info.screenList.add(screenList);
                }
            }

        }

        return info;
    }

    public static class ScreenInfo {
        public List<ScreenList> screenList = new ArrayList<>();
    }

    public static class ScreenList {
        public String id;
        public String title;
    }
}
