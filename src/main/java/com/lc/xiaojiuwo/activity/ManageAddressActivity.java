/*
 * Lists the user's delivery addresses and returns a chosen one to the screen that opened this
 * list. One GetAddressList instance serves every load: onCreate sets the uid and loads, a
 * pull-down reloads page 1 and replaces the list, a pull-up loads the next page and appends, and
 * CallBack lets other code reload page 1. Each response is kept in info, whose page, totalpage and
 * count drive the paging and the add-address limit. The "title" extra decides which screen's
 * static listener gets the chosen address id. The back button tells the same listeners to refresh.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.ManageAddressAdapter;
import com.lc.xiaojiuwo.conn.GetAddressList;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 个人中心——管理收货地址
 **/

public class ManageAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used only for the last-update label: month-day, then 24-hour hours and minutes.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private LinearLayout back;
    private TextView tv_add_address;
    private ManageAddressAdapter manageAddressAdapter;
    private PullToRefreshListView lv_manage_address;
    /**
     * Accumulates every page loaded so far; the adapter reads this same list.
     */
    private List<GetAddressList.AddressList> list_magage_address = new ArrayList<>();
    private int page = 1;
    /**
     * Latest response; stays null until the first load succeeds, which the paging and add-address
     * checks allow for.
     */
    private GetAddressList.AddressListInfo info;
    private String title;
    private String address_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_address);
        setTitleName("管理收货地址");
        initView();
        // The uid must be set before the first execute, which sends it.
        getAddressList.uid = BaseApplication.BasePreferences.readUID();
        getAddressList.execute(this);
        // Registers CallBack so other code can call RefreshList to reload the addresses.
        setAppCallBack(new CallBack());
    }

    public class CallBack implements AppCallBack {
        public void RefreshList() {
            // Resets to the first page before reloading.
            getAddressList.page = 1;
            getAddressList.execute(context);
        }
    }

    /**
     * Field initializers run in textual order, so page is already 1 when it is passed here. The
     * callbacks use the adapter and the list view, which initView sets before the first execute.
     */
    private GetAddressList getAddressList = new GetAddressList(page, new AsyCallBack<GetAddressList.AddressListInfo>() {

        @Override
        public void onSuccess(String toast, int what, GetAddressList.AddressListInfo info) throws Exception {
            ManageAddressActivity.this.info = info;
            // Pull-down passes what 0 and the list is replaced; pull-up passes 1 and the new page
            // is appended.
            if (what == 0) {
                list_magage_address.clear();
            }
            list_magage_address.addAll(info.addressList);
            manageAddressAdapter.notifyDataSetChanged();
            // Checked after merging, so the toast appears only when no page has any address.
            if (list_magage_address.size() == 0) {
                UtilToast.show(context, "暂无收货地址");
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            // Both indicators are completed whichever gesture started the request, then the update
            // time is stamped.
            lv_manage_address.onPullUpRefreshComplete();
            lv_manage_address.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });

    private void initView() {
        //添加新地址
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_add_address.setOnClickListener(this);
        // init lv_manage_address
        lv_manage_address = (PullToRefreshListView) findViewById(R.id.lv_manage_address);
        lv_manage_address.getRefreshableView().setVerticalScrollBarEnabled(false);
        lv_manage_address.getRefreshableView().setFocusable(false);
        lv_manage_address.setPullRefreshEnabled(true);
        // More pages load only by pulling up, not by scrolling to the end.
        lv_manage_address.setScrollLoadEnabled(false);
        lv_manage_address.setPullLoadEnabled(true);
        lv_manage_address.getRefreshableView().setDivider(null);
        lv_manage_address.getRefreshableView().setDividerHeight(20);
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        manageAddressAdapter = new ManageAddressAdapter(context, list_magage_address);
        lv_manage_address.getRefreshableView().setAdapter(manageAddressAdapter);
        Intent intent = getIntent();
        // Required: item clicks compare it, and a missing title would throw there.
        title = intent.getExtras().getString("title");
        lv_manage_address.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getAddressList.page = 1;
                getAddressList.execute(context, false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stops when nothing has loaded yet or the last page is reached, e.g. page 3 of
                // totalpage 3; both indicators are reset because no request will call onEnd.
                if (null == info || info.page >= info.totalpage) {
                    Toast.makeText(context, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    lv_manage_address.onPullUpRefreshComplete();
                    lv_manage_address.onPullDownRefreshComplete();
                    return;
                }
                // Follows the server's page number, e.g. page 2 leads to a request for page 3.
                getAddressList.page = info.page + 1;
                getAddressList.execute(context, false, 1);
            }
        });
        lv_manage_address.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                address_id = list_magage_address.get(position).id;
                // The title names the calling screen; each branch opens that screen and hands the
                // chosen id to its static listener if one is set. Any other title only records
                // address_id.
                if (title.equals("确认收件信息")) {
                    startActivity(new Intent(ManageAddressActivity.this, SureInformationActivity.class));
                    if (null != SureInformationActivity.refreshAddressListenter) {
                        SureInformationActivity.refreshAddressListenter.refreshAddress(address_id);
                    }
                } else if (title.equals("购物车")) {
                    startActivity(new Intent(ManageAddressActivity.this, SureOrderActivity.class));
                    if (null != SureOrderActivity.refreshAddressListenter) {
                        SureOrderActivity.refreshAddressListenter.refreshAddress(address_id);

                    }
                } else if (title.equals("商品详情")) {
                    startActivity(new Intent(ManageAddressActivity.this, SureOrderActivity.class));
                    if (null != SureOrderActivity.refreshAddressListenter) {
                        SureOrderActivity.refreshAddressListenter.refreshAddress(address_id);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes this screen, then tells the order screen to refresh with the title and gives
            // the first listed address to the confirm-information listener, if the list is
            // non-empty.
            case R.id.back://返回
                this.finish();
                if (null != SureOrderActivity.onReFresh) {
                    SureOrderActivity.onReFresh.onRefresh(title);
                }
                if (null != SureInformationActivity.refreshAddressListenter && !list_magage_address.isEmpty()) {
                    SureInformationActivity.refreshAddressListenter.refreshAddress(list_magage_address.get(0).id);
                }
                break;
            case R.id.tv_add_address: //添加地址
                // Blocks adding only when the latest response reports exactly 20 addresses; before
                // any response, adding is allowed.
                if (info != null && info.count == 20) {
                    UtilToast.show(context, "已超过地址数量限制");
                } else {
                    startActivity(new Intent(this, AddAddressActivity.class).putExtra("TITLE", "添加新地址"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * format datetime
     */
    private String formatDateTime(long time) {
        // A zero time gives an empty label instead of a formatted date.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * set last refresh time
     */
    private void setLastUpdateTime() {
        // Stamps the label with the current time after each finished request.
        String text = formatDateTime(System.currentTimeMillis());
        lv_manage_address.setLastUpdatedLabel(text);
    }
}
