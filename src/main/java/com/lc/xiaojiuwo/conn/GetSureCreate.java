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

    /**
     * Gson maps the response first; on any exception the fields are read one by one, so a response
     * Gson cannot map still yields a bean instead of failing.
     */
    @Override
    protected SureCreateBean parser(JSONObject t) throws Exception {
        SureCreateBean sFruit = null;
        try {
            Gson gson = new Gson();
            sFruit = gson.fromJson(t.toString(), SureCreateBean.class);
        } catch (Exception e) {
            // Gson could not map the response; read the fields by hand instead
            sFruit = new SureCreateBean();
            // When "goodsinfo" is absent or not an array, goodsinfo is left unset on the bean.
            JSONArray list = t.optJSONArray("goodsinfo");

            if (list != null) {
                List<SureCreateBean.GoodsinfoBean> goodsinfoBeanList = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject b = list.optJSONObject(i);
                    String gid = b.optString("gid");
                    String goodsname = b.optString("goodsname");
                    String picuil = b.optString("picurl");
                    String num = b.optString("num");
                    String price = b.optString("price");

                    SureCreateBean.GoodsinfoBean goodsinfoBean = new SureCreateBean.GoodsinfoBean();
                    goodsinfoBean.setGid(gid);
                    goodsinfoBean.setGoodsname(goodsname);
                    goodsinfoBean.setNum(num);
                    goodsinfoBean.setPicurl(picuil);
                    goodsinfoBean.setPrice(price);
                    goodsinfoBeanList.add(goodsinfoBean);
                }
                sFruit.setGoodsinfo(goodsinfoBeanList);
            }

            // Scalar fields missing from the response are set to "" rather than left null.
            sFruit.setMode(t.optString("mode"));
            sFruit.setBill(t.optString("bill"));
            sFruit.setScale(t.optString("scale"));
            sFruit.setTotal(t.optString("total"));
            sFruit.setPeas(t.optString("peas"));
            sFruit.setCouponid(t.optString("couponid"));
            sFruit.setMinus(t.optString("minus"));
            sFruit.setFreight(t.optString("freight"));

            sFruit.setCashcoupon(t.optString("cashcoupon"));
            sFruit.setSettlement(t.optString("settlement"));
            sFruit.setCashpeas(t.optString("cashpeas"));
            sFruit.setStock(t.optString("stock"));
            sFruit.setCouponstate(t.optString("couponstate"));
        }
        return sFruit;
    }


}
