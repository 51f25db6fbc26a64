/*
 * Loads search entries from the User/history endpoint and returns a SearchInfo with two title
 * lists. The hostseek array fills hotList and the history array fills historyList. The constructor
 * leaves uid null. A status other than 1 returns null; with status 1 either array may be absent,
 * and its list then stays empty.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index.php/Api/User/history")
public class GetSearchList extends BaseAsyGet {

    public String uid;

    public GetSearchList(AsyCallBack callBack) {
        super(callBack);

    }

    @Override
    protected SearchInfo parser(JSONObject t) throws Exception {
        SearchInfo info = null;
        if (t.optString("status").equals("1")) {
            info = new SearchInfo();
            // The reply key is hostseek, not hotList. The two arrays are parsed independently, so
            // one list can be filled while the other is empty.
            JSONArray hostseek = t.optJSONArray("hostseek");
            if (hostseek != null) {
                for (int i = 0; i < hostseek.length(); i++) {
                    JSONObject object = hostseek.optJSONObject(i);
                    HotList hotList = new HotList();
                    hotList.title = object.optString("title");
                    info.hotList.add(hotList);
                }
            }
            JSONArray history = t.optJSONArray("history");
            if (history != null) {
                for (int i = 0; i < history.length(); i++) {
                    JSONObject object = history.optJSONObject(i);
                    HistoryList historyList = new HistoryList();
                    historyList.title = object.optString("title");
                    info.historyList.add(historyList);

                }
            }

        }
        return info;
    }

    public static class SearchInfo {
        public List<HotList> hotList = new ArrayList<>();
        public List<HistoryList> historyList = new ArrayList<>();
    }

    public static class HotList {
        public String title;
    }

    public static class HistoryList {
        public String title;
    }
}
