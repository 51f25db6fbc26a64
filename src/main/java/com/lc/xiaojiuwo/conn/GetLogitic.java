/*
 * Queries parcel tracking by carrier code com and waybill number no, together with a key value.
 * Unlike the other requests here, it extends MyBaseAsyGet. parser round-trips the JSON through its
 * string form into Gson, so LogisticBean fields stay at their defaults where no key matches.
 */
package com.lc.xiaojiuwo.conn;

import com.google.gson.Gson;
import com.lc.xiaojiuwo.model.LogisticBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 快递查询（com：快递公司编号，no：运单号）
 */
@HttpInlet(Conn.GETLOGISTIC)
public class GetLogitic extends MyBaseAsyGet<LogisticBean> {
    public String key;
    public String com;
    public String no;

    public GetLogitic(String key, String com, String no, AsyCallBack<LogisticBean> callBack) {
        super(callBack);
        this.key = key;
        this.com = com;
        this.no = no;
    }

    @Override
    protected LogisticBean parser(JSONObject t) throws Exception {
        Gson gson = new Gson();
        LogisticBean logisticBean = gson.fromJson(t.toString(), LogisticBean.class);
        return logisticBean;
    }
}
