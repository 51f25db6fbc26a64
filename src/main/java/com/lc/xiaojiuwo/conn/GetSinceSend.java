/*
 * Queries the Kuaidi/index endpoint for the order serial number passed to the constructor and maps
 * the whole reply onto SinceSendBean with Gson. Unlike the other requests here it extends
 * MineBaseAsyGet, and parser checks no status field.
 */
package com.lc.xiaojiuwo.conn;

import com.google.gson.Gson;
import com.lc.xiaojiuwo.model.SinceSendBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index.php/Api/Kuaidi/index")
public class GetSinceSend extends MineBaseAsyGet<SinceSendBean> {
    public String ordersn;

    public GetSinceSend(String ordersn, AsyCallBack<SinceSendBean> callBack) {
        super(callBack);
        this.ordersn = ordersn;
    }

    @Override
    protected SinceSendBean parser(JSONObject t) throws Exception {
        Gson gson = new Gson();
        SinceSendBean sinceSendBean = gson.fromJson(t.toString(), SinceSendBean.class);
        return sinceSendBean;
    }
}
