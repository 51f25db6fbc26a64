/*
 * Fetches one page of the points-mall goods list. parser builds an Info only when the reply's
 * "message" field is the string "1". It copies page and totalpage, then turns each object in
 * "list" into an IntegraShop with id, title, convert_int and picurl kept as strings. Any other
 * message value yields null.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分商城
 */
@HttpInlet(Conn.GETINTEGRASHOP)
public class GetIntegraShop extends BaseAsyGet<GetIntegraShop.Info> {
    public int page;

    public GetIntegraShop(int page, AsyCallBack<Info> callBack) {
        super(callBack);
        this.page = page;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optString("message").equals("1")) {
            info = new Info();
            // optInt gives 0 when page or totalpage is absent, so a caller comparing the two would
            // see them as equal.
            info.page = t.optInt("page");
            info.totalpage = t.optInt("totalpage");
            JSONArray listArray = t.optJSONArray("list");
            // A missing list leaves Info.list as the empty list it was created with, never null.
            if (listArray != null) {
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject listObject = listArray.optJSONObject(i);
                    IntegraShop integraShop = new IntegraShop();
                    integraShop.id = listObject.optString("id");
                    integraShop.title = listObject.optString("title");
                    integraShop.convert_int = listObject.optString("convert_int");
                    integraShop.picurl = listObject.optString("picurl");
                    info.list.add(integraShop);
                }
            }
        }
        return info;
    }

    public static class Info {
        public List<IntegraShop> list = new ArrayList<>();
        public int page;
        public int totalpage;
    }

    public static class IntegraShop {
        public String id;
        public String title;
        public String convert_int;
        public String picurl;
    }
}
