/*
 * Posts the ids, address, coupon, mode, bill, peas and sign values to the Order/surecreate
 * endpoint and turns the reply into a SureCreateBean. parser first tries Gson on the whole reply.
 * If that throws, it builds the bean by hand from the goodsinfo array and a fixed set of top-level
 * fields. Unlike the other requests in this package it extends BaseAsyPost.
 */
package com.lc.xiaojiuwo.conn;

import com.google.gson.Gson;
import com.lc.xiaojiuwo.model.SureCreateBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index.php/Api/Order/surecreate")
public class GetSureCreate extends BaseAsyPost<SureCreateBean> {

    /**
     * The constructor takes id, uid, address_id in that order, which differs from the field order
     * here, so uid must be passed second.
     */
    public String id, address_id,uid,coupon_id,mode,bill,peas,sign;

    public GetSureCreate(String id, String uid, String address_id,String coupon_id,String mode, String bill, String peas, String sign,AsyCallBack<SureCreateBean> callBack) {
        super(callBack);

        this.id = id;
        this.address_id = address_id;
        this.uid = uid;
        this.coupon_id = coupon_id;
        this.mode = mode;
        this.bill = bill;
        this.peas = peas;

        this.sign = sign;

    }

    @Override
    protected SureCreateBean parser(JSONObject t) throws Exception {
        SureCreateBean sureCreateBean = null;
        try {
            Gson gson = new Gson();
            // A type mismatch anywhere in the reply, such as a string where the bean expects a
            // list, makes Gson throw and sends parsing into the manual branch below.
            sureCreateBean = gson.fromJson(t.toString(), SureCreateBean.class);
        } catch (Exception e) {
            // Gson could not map the response; read the fields by hand instead
            sureCreateBean = new SureCreateBean();
            // A missing goodsinfo array means setGoodsinfo is never called. Otherwise items keep
            // the array's order.
            JSONArray list = t.optJSONArray("goodsinfo");

            if (list != null) {
                List<SureCreateBean.GoodsinfoBean> goodsinfoBeanList = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject goodsObject = list.optJSONObject(i);
                    String gid = goodsObject.optString("gid");
                    String goodsname = goodsObject.optString("goodsname");
                    String picurl = goodsObject.optString("picurl");
                    String num = goodsObject.optString("num");
                    String price = goodsObject.optString("price");

                    SureCreateBean.GoodsinfoBean goodsinfoBean = new SureCreateBean.GoodsinfoBean();
                    goodsinfoBean.setGid(gid);
                    goodsinfoBean.setGoodsname(goodsname);
                    goodsinfoBean.setNum(num);
                    goodsinfoBean.setPicurl(picurl);
                    goodsinfoBean.setPrice(price);
                    goodsinfoBeanList.add(goodsinfoBean);
                }
                sureCreateBean.setGoodsinfo(goodsinfoBeanList);
            }

            // Top-level values are copied as strings, and a missing key becomes an empty string.
            // Neither branch checks a status field.
            sureCreateBean.setMode(t.optString("mode"));
            sureCreateBean.setBill(t.optString("bill"));
            sureCreateBean.setScale(t.optString("scale"));
            sureCreateBean.setTotal(t.optString("total"));
            sureCreateBean.setPeas(t.optString("peas"));
            sureCreateBean.setCouponid(t.optString("couponid"));
            sureCreateBean.setMinus(t.optString("minus"));
            sureCreateBean.setFreight(t.optString("freight"));

            sureCreateBean.setCashcoupon(t.optString("cashcoupon"));
            sureCreateBean.setSettlement(t.optString("settlement"));
            sureCreateBean.setCashpeas(t.optString("cashpeas"));
            sureCreateBean.setStock(t.optString("stock"));
            sureCreateBean.setCouponstate(t.optString("couponstate"));
        }
        return sureCreateBean;
    }


}
