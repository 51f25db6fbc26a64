/*
 * Requests one page of goods for a brand id and parses the reply into one GoodsPhoneInfo. The
 * "crazybuy" array becomes CrazyBuyList entries and the "list" array becomes List entries,
 * alongside a top picture and page numbers. page, beertype_id and uid come through the
 * constructor. parser builds the result only when status is "1" and returns null otherwise.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 手机次元（品牌id）
 */
@HttpInlet("index.php/Api/Goods/Phone")
public class GetGoodsPhone extends BaseAsyGet {
    public String beertype_id;
    public int page;
    public String uid;
    public GetGoodsPhone(int page , String beertype_id ,String uid , AsyCallBack callback) {
        super(callback);
        this.beertype_id = beertype_id;
        this.page = page;
        this.uid = uid;
    }

    @Override
    protected GoodsPhoneInfo parser(JSONObject t) throws Exception {
        GoodsPhoneInfo goodsPhoneInfo = null;
        if (t.optString("status").equals("1")) {
            goodsPhoneInfo = new GoodsPhoneInfo();
            goodsPhoneInfo.page = t.optInt("page");
            goodsPhoneInfo.totalpage = t.optInt("totalpage");
            goodsPhoneInfo.toppic = t.optString("toppic");
            // Each array is handled on its own: a missing "crazybuy" still lets "list" be read,
            // and the reverse, so either list can end up empty.
            JSONArray crazyBuyListArray = t.optJSONArray("crazybuy");
            if (crazyBuyListArray != null){
                for (int i = 0 ; i < crazyBuyListArray.length() ; i ++){
                    JSONObject crazyBuyListObject = crazyBuyListArray.optJSONObject(i);
                    CrazyBuyList crazyBuyList = new CrazyBuyList();
                    crazyBuyList.id = crazyBuyListObject.optString("id");
                    crazyBuyList.title = crazyBuyListObject.optString("title");
                    crazyBuyList.is_crazy_pic = crazyBuyListObject.optString("is_crazy_pic");
                    crazyBuyList.m_cost = crazyBuyListObject.optString("m_cost");
                    crazyBuyList.pic = crazyBuyListObject.optString("pic");
                    goodsPhoneInfo.crazyBuyList.add(crazyBuyList);
                }
            }
            JSONArray listArray = t.optJSONArray("list");
            if (listArray != null){
                for (int i = 0 ; i < listArray.length() ; i ++){
                    JSONObject listObject = listArray.optJSONObject(i);
                    // List here is the nested class below, not java.util.List, which is why
                    // GoodsPhoneInfo spells out java.util.List for its fields.
                    List list = new List();
                    list.id = listObject.optString("id");
                    list.title = listObject.optString("title");
                    list.picurl = listObject.optString("picurl");
                    list.m_cost = listObject.optString("m_cost");
                    list.p_cost = listObject.optString("p_cost");
                    list.mes = listObject.optString("mes");
                    goodsPhoneInfo.list.add(list);
                }
            }
        }
        return goodsPhoneInfo;
    }


    /**
     * Both collections start empty, and parser only adds to them and never sets them to null.
     */
    public static class GoodsPhoneInfo {

        public java.util.List<CrazyBuyList> crazyBuyList = new ArrayList<>();
        public java.util.List<List> list = new ArrayList<>();
        public int page;
        public int totalpage;
        public String toppic;
    }

    /**
     * A class named List shadows java.util.List in this file, so new code here that means the
     * collection type must use the full name.
     */
    public static class List {
        public String id;
        public String m_cost;
        public String p_cost;
        public String picurl;
        public String title;
        public String mes;
    }

    /**
     * Entries of "crazybuy" use pic and is_crazy_pic, while entries of "list" use picurl, p_cost
     * and mes. Both kinds share id, title and m_cost.
     */
    public static class CrazyBuyList {
        public String id;
        public String is_crazy_pic;
        public String m_cost;
        public String pic;
        public String title;
    }
}
