/*
 * Requests one page of one-yuan goods and maps the whole JSON reply onto FullBuyBean with Gson,
 * whatever its status value. The constructor sets page and uid; type stays null unless the caller
 * assigns it.
 */
package com.lc.xiaojiuwo.conn;

import com.google.gson.Gson;
import com.lc.xiaojiuwo.model.FullBuyBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 一元购物的所有商品
 */
@HttpInlet("index.php/Api/Goods/fullbuy")
public class GetFullBuy extends BaseAsyGet<FullBuyBean> {


    public int page;
    public String uid;
    public String type;

    public GetFullBuy(int page , String uid,AsyCallBack<FullBuyBean> callback) {
        super(callback);
        this.page = page;
        this.uid = uid;
    }

    @Override
    protected FullBuyBean parser(JSONObject t) throws Exception {
        Gson gson = new Gson();
        FullBuyBean fullBuyBean = gson.fromJson(t.toString(),FullBuyBean.class);
        return fullBuyBean;
    }


}
