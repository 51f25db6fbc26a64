/*
 * Fetches data from the Goods/Seckilldetails endpoint for the given uid and lets Gson map the
 * whole JSON reply onto SeckillDetailsBean.
 */
package com.lc.xiaojiuwo.conn;

import com.google.gson.Gson;
import com.lc.xiaojiuwo.model.SeckillDetailsBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index.php/Api/Goods/Seckilldetails")
public class GetSeckill extends BaseAsyGet<SeckillDetailsBean> {

    public String uid;

    public GetSeckill(String uid,AsyCallBack<SeckillDetailsBean> callBack) {
        super(callBack);
        this.uid = uid;
    }

    @Override
    protected SeckillDetailsBean parser(JSONObject t) throws Exception {
        Gson gson = new Gson();
        // No status check is made here, so the full object is converted whatever the status. A
        // reply whose types do not match the bean makes Gson throw out of parser.
        SeckillDetailsBean seckillDetailsBean = gson.fromJson(t.toString(), SeckillDetailsBean.class);
        return seckillDetailsBean;
    }
}
