/*
 * Places a buy-now order, and parser maps three status values. "1" builds an Info with orderid,
 * ordersn and stock. "0" and "10" leave null and set TOAST to an address prompt or an
 * invalid-goods notice. Any other status returns null without touching TOAST.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 立即购买 生成订单
 */
@HttpInlet(Conn.ORDERATONCE)
public class GetOrderAtonce extends BaseAsyGet<GetOrderAtonce.Info> {

    public String uid, gid, num, address_id, settlement, freight, mode, bill, mes, peas, bill_rise, sign;
    public String couponid;

    /**
     * After address_id the arguments run mode, bill, mes, sign, settlement, couponid, freight,
     * bill_rise, which is not the field order, so callers must match this list; peas is not taken
     * here.
     */
    public GetOrderAtonce(String uid, String gid, String num, String address_id, String mode, String bill, String mes, String sign, String settlement, String couponid, String freight, String bill_rise, AsyCallBack<GetOrderAtonce.Info> callBack) {
        super(callBack);
        this.uid = uid;
        this.gid = gid;
        this.num = num;
        this.address_id = address_id;
        this.mode = mode;
        this.bill = bill;
        this.mes = mes;
        this.sign = sign;
        this.settlement = settlement;
        this.couponid = couponid;
        this.freight = freight;
        this.bill_rise = bill_rise;
    }

    @Override
    protected Info parser(JSONObject t) throws Exception {
        Info info = null;
        if (t.optString("status").equals("1")) {
            info = new Info();
            info.orderid = t.optString("orderid");
            info.ordersn = t.optString("ordersn");
            info.stock = t.optString("stock");
        } else if (t.optString("status").equals("0")) {
            TOAST = "请添加收货地址";
        } else if (t.optString("status").equals("10")) {
            TOAST = "您所选择的商品中包含失效商品，请重新选择";
        }
        return info;
    }

    public class Info {
        public String orderid;
        public String ordersn;
        public String stock;
    }
}
