/*
 * Places an exchange for goods_id with quantity num, delivered to address_id for uid. parser reads
 * the "message" field: "1" gives Integer 1 and sets TOAST, and anything else gives null without
 * assigning TOAST.
 */
package com.lc.xiaojiuwo.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 立即兑换
 */
@HttpInlet("index.php/Api/Convert/goconvert")
public class GetGoConvert extends BaseAsyGet {

    public String address_id;
    public String goods_id;
    public String uid;
    public String num;

    /**
     * Arguments come in the order goods_id, uid, num, address_id, which differs from the field
     * order above, so callers must follow this signature.
     */
    public GetGoConvert(String goods_id ,String uid ,String num,String address_id,AsyCallBack back) {
        super(back);
        this.address_id = address_id;
        this.goods_id = goods_id;
        this.uid = uid;
        this.num = num;
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        Integer ts = null;
        if (t.optString("message").equals("1")) {
            ts = 1;
            TOAST = "成功";
        }
        return ts;
    }


}
