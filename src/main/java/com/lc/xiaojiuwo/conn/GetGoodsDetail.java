/*
 * Requests one page of one-yuan goods for a given type and beettype, and parses it into an Info
 * with a title, a picture, page numbers and GoodsDetails entries. All four request values come
 * through the constructor. parser checks "status", not "message", and returns null unless it
 * equals "1".
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一元购物的商品详情
 */
@HttpInlet("index.php/Api/Goods/details")
public class GetGoodsDetail extends BaseAsyGet<GetGoodsDetail.Info> {


    public int page;
    public String beettype;
    public String uid;
    public String type;

    public GetGoodsDetail(int page, String type, String beettype, String uid, AsyCallBack<Info> back) {
        super(back);
        this.beettype = beettype;
        this.page = page;
        this.type = type;
        this.uid = uid;

    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optString("status").equals("1")) {
            info = new Info();
            // buytitle and pic come from the top level of the reply, beside the paging numbers,
            // and are "" when absent.
            info.buytitle = t.optString("buytitle");
            info.page = t.optInt("page");
            info.totalpage = t.optInt("totalpage");
            info.pic = t.optString("pic");
            // The entries sit under "list". If that key is missing or not an array, info.list
            // stays empty while page, totalpage, buytitle and pic are still filled.
            JSONArray detailsArray = t.optJSONArray("list");
            if (detailsArray != null) {
                for (int i = 0; i < detailsArray.length(); i++) {
                    JSONObject detailsObject = detailsArray.optJSONObject(i);
                    GoodsDetails goodsDetails = new GoodsDetails();
                    goodsDetails.goodsid = detailsObject.optString("goodsid");
                    goodsDetails.oid_cost = detailsObject.optString("oid_cost");
                    goodsDetails.picurl = detailsObject.optString("picurl");
                    goodsDetails.title = detailsObject.optString("title");
                    goodsDetails.p_cost = detailsObject.optString("p_cost");
                    info.list.add(goodsDetails);
                }
            }
        }
        return info;
    }

    /**
     * Non-static inner class, so each Info holds a reference to its enclosing request.
     */
    public class Info {
        public List<GoodsDetails> list = new ArrayList<>();
        public int page;
        public int totalpage;
        public String buytitle;
        public String pic;
    }

    public static class GoodsDetails {
        public String goodsid;
        public String oid_cost;
        public String picurl;
        public String title;
        public String p_cost;
    }
}
