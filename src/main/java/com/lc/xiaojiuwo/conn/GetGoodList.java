/*
 * Requests one page of the goods list and parses it into a GoodInfo with page numbers and GoodList
 * entries. The constructor sets only page; the other public fields, such as cid, keyword, sales
 * and costtype, stay null unless the caller sets them before the request. parser treats a
 * "message" of "1" as success and returns null otherwise.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表
 */
@HttpInlet("index.php/Api/Goods/goodslist")
public class GetGoodList extends BaseAsyGet {
    public int page;
    public String bid;
    public String cid;
    public String cost;
    public String costtype;
    public String deertype_id;
    public String keyword;
    public String sales;
    public String type;
    public String uid;

    public GetGoodList(int page, AsyCallBack callback) {
        super(callback);
        this.page = page;
    }

    @Override
    protected GoodInfo parser(JSONObject t) throws Exception {
        GoodInfo goodInfo = null;
        if (t.optString("message").equals("1")) {
            goodInfo = new GoodInfo();
            // optInt reads a missing or non-numeric value as 0, so a reply without paging keys
            // gives page 0 and totalpage 0.
            goodInfo.page = t.optInt("page");
            goodInfo.totalpage = t.optInt("totalpage");
            JSONArray goodListArray = t.optJSONArray("list");
            if (goodListArray != null) {
                for (int i = 0; i < goodListArray.length(); i++) {
                    JSONObject goodListObject = goodListArray.optJSONObject(i);
                    GoodList goodList = new GoodList();
                    goodList.id = goodListObject.optString("id");
                    goodList.title = goodListObject.optString("title");
                    // p_cost, sales and goods_comment stay strings. Absent keys give "", so each
                    // GoodList field is non-null.
                    goodList.p_cost = goodListObject.optString("p_cost");
                    goodList.picurl = goodListObject.optString("picurl");
                    goodList.sales = goodListObject.optString("sales");
                    goodList.goods_comment = goodListObject.optString("goods_comment");
                    goodInfo.goodList.add(goodList);
                }
            }
        }
        return goodInfo;
    }


    /**
     * GoodInfo and GoodList are static nested classes, so either can be created without a request
     * instance.
     */
    public static class GoodInfo {
        public int page;
        public List<GoodList> goodList = new ArrayList<>();
        public int totalpage;
    }

    public static class GoodList {
        public String id;
        public String p_cost;
        public String picurl;
        public String sales;
        public String title;
        public String goods_comment;
    }
}
