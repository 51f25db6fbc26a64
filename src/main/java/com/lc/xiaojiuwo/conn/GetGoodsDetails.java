/*
 * Fetches one goods detail for uid and maps the whole JSON reply onto GoodsDetaBean with Gson,
 * without checking any status field. The constructor does not set gid, so the caller assigns it.
 */
package com.lc.xiaojiuwo.conn;

import com.google.gson.Gson;
import com.lc.xiaojiuwo.model.GoodsDetaBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 商品详情
 */
@HttpInlet("index.php/Api/Goods/goodsdetails")
public class GetGoodsDetails extends BaseAsyGet<GoodsDetaBean> {
    public String uid;
    public String gid;

    public GetGoodsDetails(String uid, AsyCallBack<GoodsDetaBean> callback) {
        super(callback);
        this.uid = uid;
    }

    @Override
    protected GoodsDetaBean parser(JSONObject t) throws Exception {
        Gson gson = new Gson();
        GoodsDetaBean goodsDetaBean = gson.fromJson(t.toString(), GoodsDetaBean.class);
        return goodsDetaBean;
    }
}
