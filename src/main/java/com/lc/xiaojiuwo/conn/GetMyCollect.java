/*
 * Fetches one page of the user's saved goods. When status is "1", parser copies page and totalpage
 * and turns each "list" object, in server order, into a CollectList holding id, gid, title, price,
 * picurl and state as strings; any other status returns null. The result's list starts empty, so a
 * reply without a list array gives a non-null, empty page.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的收藏
 */
@HttpInlet(Conn.MYCOLLECT)
public class GetMyCollect extends BaseAsyGet<GetMyCollect.CollectInfo> {
    public String uid;
    /**
     * The constructor sets only page; uid remains null until assigned.
     */
    public int page;

    public GetMyCollect(int page, AsyCallBack<CollectInfo> callBack) {
        super(callBack);
        this.page = page;
    }

    @Override
    protected CollectInfo parser(JSONObject t) throws Exception {
        CollectInfo collectInfo = null;
        if (t.optString("status").equals("1")) {
            collectInfo = new CollectInfo();
            collectInfo.page = t.optInt("page");
            collectInfo.totalpage = t.optInt("totalpage");
            JSONArray listArray = t.optJSONArray("list");
            if (listArray != null) {
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject listObject = listArray.optJSONObject(i);
                    CollectList collectList = new CollectList();
                    collectList.id = listObject.optString("id");
                    collectList.gid = listObject.optString("gid");
                    collectList.title = listObject.optString("title");
                    // optString returns "" for an absent key, so a missing price shows up as ""
                    // rather than null.
                    collectList.price = listObject.optString("price");
                    collectList.picurl = listObject.optString("picurl");
                    collectList.state = listObject.optString("state");
                    collectInfo.collectList.add(collectList);
                }
            }
        }
        return collectInfo;
    }

    public static class CollectInfo {
        public List<CollectList> collectList = new ArrayList<>();
        public int page;
        public int totalpage;
    }

    public static class CollectList {
        public String id;
        public String gid;
        public String title;
        public String price;
        public String picurl;
        public String state;
    }
}
