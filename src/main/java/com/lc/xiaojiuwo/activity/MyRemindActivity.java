/*
 * Shows the signed-in user's goods reminder list. initView binds RemindAdapter to a shared list
 * and sends one GetGoodsWarnList request keyed by the stored UID. The callback fills the list and
 * shows or hides the empty-state view. The same request object is run again through the static
 * onRefresh hook. Both the back button and the hardware back key start TimeKillActivity instead of
 * simply closing this screen.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.RemindAdapter;
import com.lc.xiaojiuwo.conn.GetGoodsWarnList;
import com.lc.xiaojiuwo.model.GoodsWarnListBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.view.AdaptListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提醒
 */

public class MyRemindActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout back;
    /**
     * Static hook so other screens can reload this list. It is set in initView and cleared when
     * the screen is destroyed.
     */
    public static OnRefresh onRefresh;
    public interface OnRefresh{
        void OnRefresh();
    }

    private LinearLayout ll_no_remind;
    private AdaptListView lv_remind_lv;
    /**
     * Owned by this activity and handed by reference to RemindAdapter, so edits here appear once
     * notifyDataSetChanged is called, without rebinding the adapter.
     */
    private List<GoodsWarnListBean.ListBean> list = new ArrayList<>();
    private RemindAdapter remindAdapter;
    private GetGoodsWarnList getGoodsWarnList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_remind);
        this.setTitleName("我的提醒");
        initView();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        ll_no_remind = (LinearLayout) findViewById(R.id.ll_no_remind);
        lv_remind_lv = (AdaptListView) findViewById(R.id.lv_remind_lv);
        remindAdapter = new RemindAdapter(context,list);
        lv_remind_lv.setAdapter(remindAdapter);
        // Built once and reused for every load, so the first fetch and each later onRefresh call
        // share this callback, fill the same list and use the UID read at creation.
        getGoodsWarnList = new GetGoodsWarnList(BaseApplication.BasePreferences.readUID(), new AsyCallBack<GoodsWarnListBean>() {
            @Override
            public void onSuccess(String toast, int type, GoodsWarnListBean goodsWarnListBean) throws Exception {
                super.onSuccess(toast, type, goodsWarnListBean);
                // When type is 0 the list is cleared first, so the response replaces what is
                // shown; any other type appends the new items to the existing ones.
                if (type == 0){
                    list.clear();
                }
                list.addAll(goodsWarnListBean.getList());
                remindAdapter.notifyDataSetChanged();
                // The empty-state layout is hidden only when goods_state is exactly "1"; any other
                // value shows it, even if items were just added to the list.
                if (goodsWarnListBean.getGoods_state().equals("1")){
                    ll_no_remind.setVisibility(View.GONE);
                }else{
                    ll_no_remind.setVisibility(View.VISIBLE);
                }
            }
        });

        getGoodsWarnList.execute(context);

        // Assigned after the first execute, so a refresh requested from elsewhere runs the same
        // request object again.
        onRefresh = new OnRefresh() {
            @Override
            public void OnRefresh() {
                getGoodsWarnList.execute(context);
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                startActivity(new Intent(context,TimeKillActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down counts; repeats generated by holding the key fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            startActivity(new Intent(context,TimeKillActivity.class));
            // Returning true consumes the event, so super.onKeyDown does not also run.
            if (TimeKillActivity.onRefresh!=null){
                TimeKillActivity.onRefresh.OnRefresh();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field means later callers see null and skip the refresh instead of
        // reaching this destroyed screen's request.
        onRefresh = null;
    }
}
