/*
 * Requests one page of comments and maps the whole JSON reply onto GoodsSevaluateBean with Gson,
 * with no status check. The constructor sets only page, so gid stays null unless the caller
 * assigns it.
 */
package com.lc.xiaojiuwo.conn;

import com.google.gson.Gson;
import com.lc.xiaojiuwo.model.GoodsSevaluateBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 全部评论
 */
@HttpInlet("index.php/Api/Goods/evaluate")
public class GetGoodsSevaluate extends BaseAsyGet<GoodsSevaluateBean> {

    public int page;
    public String gid;

    public GetGoodsSevaluate(int page , AsyCallBack<GoodsSevaluateBean> callback) {
        super(callback);
        this.page = page;
    }

    @Override
    protected GoodsSevaluateBean parser(JSONObject t) throws Exception {
        Gson gson = new Gson();
        GoodsSevaluateBean goodsSevaluateBean = gson.fromJson(t.toString(),GoodsSevaluateBean.class);
        return goodsSevaluateBean;
    }


}
