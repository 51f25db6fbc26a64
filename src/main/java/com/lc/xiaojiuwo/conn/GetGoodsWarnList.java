/*
 * Requests the reminder list for the given uid and parses the reply into GoodsWarnListBean. parser
 * turns the JSON back into text and lets Gson map it onto the bean, so key names must match the
 * bean's fields; unmatched keys are ignored.
 */
package com.lc.xiaojiuwo.conn;

import com.google.gson.Gson;
import com.lc.xiaojiuwo.model.GoodsWarnListBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 我的提醒
 */
@HttpInlet(Conn.GOODSWARNLIST)
public class GetGoodsWarnList extends BaseAsyGet<GoodsWarnListBean> {
    public String uid;

    public GetGoodsWarnList(String uid, AsyCallBack<GoodsWarnListBean> callBack) {
        super(callBack);
        this.uid = uid;
    }

    @Override
    protected GoodsWarnListBean parser(JSONObject t) throws Exception {
        Gson gson = new Gson();
        GoodsWarnListBean goodsWarnListBean = gson.fromJson(t.toString(), GoodsWarnListBean.class);
        return goodsWarnListBean;
    }
}
