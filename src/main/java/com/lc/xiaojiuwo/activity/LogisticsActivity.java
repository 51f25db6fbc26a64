/*
 * Shows the tracking history of one shipment. onCreate reads four intent extras, then initView
 * binds the views and attaches an empty adapter, and only then does initDatas start a request,
 * because both callbacks write to those views. kuaidi_state picks the request: "2" sends
 * GetLogitic with key, id and postid, "1" sends GetSinceSend with ordersn and also fills the
 * courier name and phone, and any other value sends nothing. Each callback turns the returned
 * entries into LogisticsInfo objects, appends them to the shared list and sets a new adapter over
 * it.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.LogisticsAdapter;
import com.lc.xiaojiuwo.bean.LogisticsInfo;
import com.lc.xiaojiuwo.conn.GetLogitic;
import com.lc.xiaojiuwo.conn.GetSinceSend;
import com.lc.xiaojiuwo.model.LogisticBean;
import com.lc.xiaojiuwo.model.SinceSendBean;
import com.lc.xiaojiuwo.view.CustomNodeListView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 物流详情
 */

public class LogisticsActivity extends BaseActivity {

    /**
     * Sent as the first argument of every GetLogitic request.
     */
    public String key = "YOUR_APP_KEY";
    private String id;
    private String postid;
    private TextView tv_send_name, tv_send_tel, tv_type, tv_company, tv_kuaidi_num;
    private CustomNodeListView lv_logistics;
    private LogisticsAdapter logisticsAdapter;
    private List<LogisticsInfo> list = new ArrayList<>();
    private String kuaidi_state;
    private String ordersn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        setTitleName("物流详情");
        // getExtras() is dereferenced directly, so starting this screen without extras throws
        // here.
        id = getIntent().getExtras().getString("id");
        postid = getIntent().getExtras().getString("postid");
        // Must be present: initDatas calls equals on it, and a null value would throw there.
        kuaidi_state = getIntent().getExtras().getString("kuaidi_state");
        ordersn = getIntent().getExtras().getString("ordersn");
        // The views must be bound before initDatas, since its callbacks write to them.
        initView();
        initDatas();
    }

    private void initDatas() {

        if (kuaidi_state.equals("2")) {
            new GetLogitic(key, id, postid, new AsyCallBack<LogisticBean>() {
                @Override
                public void onSuccess(String toast, int type, LogisticBean info) throws Exception {
                    super.onSuccess(toast, type, info);
                    tv_kuaidi_num.setText("运单编号：" + info.getResult().getNo());
                    tv_company.setText("承运公司：" + info.getResult().getCompany());
                    List<LogisticBean.ResultBean.ListBean> listBeans = info.getResult().getList();
                    // Reverses the received entries in place before they are copied, so the
                    // adapter shows them in the opposite order to the response.
                    Collections.reverse(listBeans);
                    for (LogisticBean.ResultBean.ListBean bean : listBeans) {
                        LogisticsInfo logisticsInfo = new LogisticsInfo();
                        logisticsInfo.setDatetime(bean.getDatetime());
                        logisticsInfo.setRemark(bean.getRemark());
                        logisticsInfo.setZone(bean.getZone());
                        // Entries are appended to the field list without clearing it; initDatas
                        // runs once, from onCreate.
                        list.add(logisticsInfo);
                    }
                    // Replaces the empty adapter set in initView with one over the filled list.
                    logisticsAdapter = new LogisticsAdapter(list, context);
                    lv_logistics.setAdapter(logisticsAdapter);
                    // The status line uses the latest entry's remark, the first after the reverse.
                    // On an empty list it is skipped and tv_type keeps its layout text.
                    if (!listBeans.isEmpty()) {
                        tv_type.setText("物流状态：" + info.getResult().getList().get(0).getRemark());
                    }
                }
            }).execute(this);
        } else if (kuaidi_state.equals("1")) {
            new GetSinceSend(ordersn, new AsyCallBack<SinceSendBean>() {
                @Override
                public void onSuccess(String toast, int type, SinceSendBean info) throws Exception {
                    super.onSuccess(toast, type, info);
                    tv_kuaidi_num.setText("运单编号：" + info.getResult().getNo());
                    tv_company.setText("承运公司：" + info.getResult().getCompany());
                    tv_send_name.setText("派件员姓名：" + info.getResult().getName());
                    tv_send_tel.setText("派件员电话号：" + info.getResult().getTell());
                    // This branch keeps the response order: nothing is reversed here.
                    List<SinceSendBean.ResultBean.ListBean> lists = info.getResult().getList();
                    for (SinceSendBean.ResultBean.ListBean listBean : lists) {
                        LogisticsInfo logisticsInfo = new LogisticsInfo();
                        logisticsInfo.setZone(listBean.getZone());
                        logisticsInfo.setRemark(listBean.getRemark());
                        logisticsInfo.setDatetime(listBean.getDatetime());
                        list.add(logisticsInfo);
                    }
                    logisticsAdapter = new LogisticsAdapter(list, context);
                    lv_logistics.setAdapter(logisticsAdapter);
                    // The status uses the last entry, e.g. index 2 of three entries; an empty list
                    // leaves the status text unchanged.
                    if (!lists.isEmpty()) {
                        tv_type.setText("物流状态：" + info.getResult().getList().get(lists.size() - 1).getRemark());
                    }
                }
            }).execute(context);
        }
    }

    private void initView() {
        tv_send_name = (TextView) findViewById(R.id.tv_send_name);
        tv_send_tel = (TextView) findViewById(R.id.tv_send_tel);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_kuaidi_num = (TextView) findViewById(R.id.tv_kuaidi_num);
        lv_logistics = (CustomNodeListView) findViewById(R.id.lv_logistics);
        lv_logistics.setFocusable(false);
        lv_logistics.setFocusableInTouchMode(false);
        // Attaching an adapter over the still-empty list lets the list show while the request is
        // pending.
        logisticsAdapter = new LogisticsAdapter(list, context);
        lv_logistics.setAdapter(logisticsAdapter);
    }
}
