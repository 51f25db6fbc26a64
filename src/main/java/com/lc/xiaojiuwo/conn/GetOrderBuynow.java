/*
 * Fetches the data for the buy-now confirmation page. Only uid comes through the constructor; the
 * other public fields stay null unless set afterwards. parser hands the whole reply to Gson, which
 * fills OrderBuyNowBean by matching key names.
 */
package com.lc.xiaojiuwo.conn;

import com.google.gson.Gson;
import com.lc.xiaojiuwo.model.OrderBuyNowBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 立即购买 订单确认页面信息
 */
@HttpInlet(Conn.ORDERBUYNOW)
public class GetOrderBuynow extends BaseAsyGet<OrderBuyNowBean> {

    public String uid, gid, num, address_id, coupon_id, mode, bill, peas, sign;

    public GetOrderBuynow(String uid, AsyCallBack<OrderBuyNowBean> callBack) {
        super(callBack);
        this.uid = uid;
    }

    @Override
    protected OrderBuyNowBean parser(JSONObject t) throws Exception {
        Gson gson = new Gson();
        OrderBuyNowBean orderBuyNowBean = gson.fromJson(t.toString(), OrderBuyNowBean.class);
        return orderBuyNowBean;
    }
}
