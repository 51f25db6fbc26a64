/*
 * Requests a list from the Goods/screendetails endpoint. The constructor takes only the callback
 * and leaves pid and brand_id as null public fields. On success parser turns each element of the
 * reply's list array into a DetailsList with id and title, keeping the array's order.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index.php/Api/Goods/screendetails")
public class GetScreenDetails extends BaseAsyGet {


    public String pid;
    public String brand_id;


    public GetScreenDetails(AsyCallBack callBack) {
        super(callBack);

    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        ScreenDetailsInfo info = null;
        // Success is judged by the message field equalling 1, not by status, and any other message
        // yields null. With success, a missing list array still returns an empty
        // ScreenDetailsInfo.
        if (t.optString("message").equals("1")) {
            info = new ScreenDetailsInfo();
            JSONArray list = t.optJSONArray("list");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.optJSONObject(i);

                    DetailsList detailsList = new DetailsList();
                    detailsList.id = object.optString("id");
                    detailsList.title = object.optString("title");
                    info.detailsList.add(detailsList);
                }
            }

        }

        return info;
    }

    public static class ScreenDetailsInfo {
        public List<DetailsList> detailsList = new ArrayList<>();
    }

    public static class DetailsList {
        public String id;
        public String title;
    }
}
