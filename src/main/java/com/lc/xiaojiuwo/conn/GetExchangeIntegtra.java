/*
 * Fetches the detail of one exchange item for uid and goods_id and parses it into an Info that
 * carries the item's top-level fields and its pictures. parser checks the "message" field and
 * returns null unless it is "1".
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 兑换
 */
@HttpInlet("index.php/Api/Convert/goodsdetails")
public class GetExchangeIntegtra extends BaseAsyGet<GetExchangeIntegtra.Info> {
    public String uid;
    public String goods_id;


    public GetExchangeIntegtra(String uid, String goods_id, AsyCallBack<Info> back) {
        super(back);
        this.uid = uid;
        this.goods_id = goods_id;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optString("message").equals("1")) {
            info = new Info();
            // All of these are copied as strings from the top level of the reply, and absent keys
            // become "". Nothing here converts the point or cost values to numbers.
            info.convert_int = t.optString("convert_int");
            info.inventory = t.optString("inventory");
            info.m_cost = t.optString("m_cost");
            info.member_integral = t.optString("member_integral");
            info.title = t.optString("title");
            // Each object in "picarr" contributes one Picarr holding just its img. A missing array
            // leaves list empty.
            JSONArray picarrArray = t.optJSONArray("picarr");
            if (picarrArray != null) {
                for (int i = 0; i < picarrArray.length(); i++) {
                    JSONObject picarrObject = picarrArray.optJSONObject(i);
                    Picarr picarr = new Picarr();
                    picarr.img = picarrObject.optString("img");
                    info.list.add(picarr);
                }
            }
        }
        return info;
    }

    /**
     * Non-static inner class, so each instance is tied to the GetExchangeIntegtra that created it.
     */
    public class Info {
        public String convert_int;
        public String inventory;
        public String m_cost;
        public String member_integral;
        public String title;
        public List<Picarr> list = new ArrayList<>();
    }

    public static class Picarr {
        public String img;
    }
}
