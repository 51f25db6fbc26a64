/*
 * Fetches one page of the user's exchanged items and turns the reply into an Info that holds the
 * page numbers and a list of Convertlist entries. The constructor stores uid and page. parser then
 * reads the JSON reply, and builds a result only when its "message" field is the string "1";
 * otherwise it returns null.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的兑换卷
 */
@HttpInlet("index.php/Api/Convert/convertlist")
public class GetConvertList extends BaseAsyGet<GetConvertList.Info> {
    public String uid;
    public int page;


    public GetConvertList(String uid, int page, AsyCallBack<GetConvertList.Info> back) {
        super(back);
        this.page = page;
        this.uid = uid;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        // Stays null unless message is "1", so a reply with "0", or with no message field at all,
        // yields null rather than an empty Info.
        Info info = null;
        if (t.optString("message").equals("1")) {
            info = new Info();
            // optInt gives 0 for a missing key, so a reply of {"message":"1","list":[]} gives page
            // 0, totalpage 0 and an empty list.
            info.page = t.optInt("page");
            info.totalpage = t.optInt("totalpage");
            JSONArray listArray = t.optJSONArray("list");
            // A missing or non-array "list" leaves info.list empty instead of failing.
            if (listArray != null) {
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject listObject = listArray.optJSONObject(i);
                    Convertlist convertlist = new Convertlist();
                    // optString returns "" for absent keys, so each field set here is non-null.
                    convertlist.gid= listObject.optString("gid");
                    convertlist.id= listObject.optString("id");
                    convertlist.img= listObject.optString("img");
                    convertlist.integral= listObject.optString("integral");
                    convertlist.title= listObject.optString("title");
                    convertlist.ctime= listObject.optString("ctime");
                    convertlist.expressType= listObject.optString("expressType");
                    convertlist.courierNumber= listObject.optString("courierNumber");
                    convertlist.num= listObject.optString("num");
                    info.list.add(convertlist);
                }
            }
        }
        return info;
    }

    /**
     * Non-static inner class, so each Info keeps a reference to the request that built it.
     */
    public class Info {
        public List<Convertlist> list = new ArrayList<>();
        public int page;
        public int totalpage;
    }

    public  static class Convertlist {
        public String courierNumber;
        public String ctime;
        public String expressType;
        public String gid;
        public String id;
        public String img;
        public String integral;
        public String num;
        public String title;

    }

}
