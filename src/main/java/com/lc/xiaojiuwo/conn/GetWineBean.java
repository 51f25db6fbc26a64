/*
 * Fetches one page of the user's wine-bean records; the caller passes the page number to the
 * constructor. On status 1 the parser fills a WineBeanInfo with paging values and one WineBeanList
 * entry per element of the record array, in server order. Other statuses return null.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的小酒豆调用
 *
 */
@HttpInlet("index.php/Api/User/mypeas")
public class GetWineBean extends BaseAsyGet {
    public String uid;
    public int page;

    public GetWineBean(int page, AsyCallBack asyCallBack) {
        super(asyCallBack);
        this.page = page;
    }

    @Override
    protected WineBeanInfo parser(JSONObject json) throws Exception {
        WineBeanInfo data = null;

        if (json.optString("status").equals("1")) {
            data = new WineBeanInfo();
            // optInt yields 0 when page or totalpage is missing or not numeric, so both can come
            // back as 0.
            data.page = json.optInt("page");
            data.totalpage = json.optInt("totalpage");
            data.num = json.optString("num");
            JSONArray array = json.optJSONArray("record");
            // A missing or non-array record leaves wineBeanList as the empty list created with the
            // object, not null.
            if (array != null) {
                JSONObject recordJson;
                WineBeanList wineBeanList;
                for (int i = 0; i < array.length(); i++) {
                    recordJson = array.optJSONObject(i);
                    wineBeanList = new WineBeanList();

                    wineBeanList.mode = recordJson.optString("mode");
                    wineBeanList.peas = recordJson.optString("peas");
                    wineBeanList.posttime = recordJson.optString("posttime");
                    wineBeanList.state = recordJson.optString("state");

                    // Entries are appended in index order, so a record array of three objects
                    // gives a list of size three.
                    data.wineBeanList.add(wineBeanList);
                }
            }
        }
        return data;
    }

    /**
     * mode:事件模式,peas:豆子数,posttime:发表时间,state:状态
     */
    public static class WineBeanList {
        public String mode;
        public String peas;
        public String posttime;
        public String state;
    }

    /**
     * page:分页页码,totalpage:总页码,num:数量,record:记录
     */
    public static class WineBeanInfo {
        public int page;
        public int totalpage;
        public String num;
        public List<WineBeanList> wineBeanList = new ArrayList<WineBeanList>();
    }
}
