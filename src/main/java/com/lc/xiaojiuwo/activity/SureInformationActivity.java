/*
 * Confirms the shipping details before an item is exchanged. On start it loads an address through
 * GetConverAddress and shows it, or shows an add-address prompt when none comes back. On submit it
 * sends the goods id, user id, quantity and the loaded address id through GetGoConvert. A new
 * address id arrives through the static refreshAddressListenter, which writes it into the same
 * request object and runs that request again. addressid_sure holds the id from the last successful
 * load and stays null until one succeeds.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetConverAddress;
import com.lc.xiaojiuwo.conn.GetGoConvert;
import com.lc.xiaojiuwo.dialog.ExchangeIntegraDialog;
import com.lc.xiaojiuwo.fragment.MyFragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 确认收件信息
 */
public class SureInformationActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_add_addre;
    private ImageView iv_default;
    private TextView tv_consignee;
    private TextView tv_address;
    private TextView tv_integra_tel;
    private LinearLayout ll_sure_submit;
    private GetGoConvert getGoConvert;
    /**
     * Read from the "gid" and "num" extras in onCreate and passed unchanged to GetGoConvert.
     */
    private String goods_id;
    private String num;
    private LinearLayout ll_addr;
    /**
     * Id requested for the next load; addressid_sure is the id the server actually returned and
     * the one submit uses.
     */
    private String address_id;
    private String addressid_sure;

    /**
     * Built during field initialization while address_id is still null, so the first load in
     * onCreate sends that null. Later loads change the request's own address_id field instead.
     */
    private GetConverAddress getConverAddress = new GetConverAddress(BaseApplication.BasePreferences.readUID(), address_id, new AsyCallBack<GetConverAddress.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetConverAddress.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            tv_address.setText(info.address);
            tv_consignee.setText(info.consignee);
            tv_integra_tel.setText(info.tel);
            addressid_sure = info.addressid;
            // State "1" marks the default address and shows its badge.
            if (info.state.equals("1")) {
                iv_default.setVisibility(View.VISIBLE);
            } else {
                iv_default.setVisibility(View.GONE);
            }
            // An empty addressid means there is no address, so the address block is hidden and the
            // add prompt is shown instead.
            if (info.addressid.equals("")) {
                ll_addr.setVisibility(View.GONE);
                ll_add_addre.setVisibility(View.VISIBLE);
            } else {
                ll_addr.setVisibility(View.VISIBLE);
                ll_add_addre.setVisibility(View.GONE);

            }

        }
    });

    /**
     * Static hook set in initView; it is null until this screen has been created.
     */
    public static RefreshAddressListenter refreshAddressListenter;

    public abstract class RefreshAddressListenter {
        public abstract void refreshAddress(String address_id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_information);
        setTitleName("确认收件信息");
        goods_id = getIntent().getStringExtra("gid");
        num = getIntent().getStringExtra("num");
        initView();
        getConverAddress.execute(context);
    }

    private void initView() {
        ll_add_addre = (LinearLayout) findViewById(R.id.ll_add_addre);
        ll_add_addre.setOnClickListener(this);
        iv_default = (ImageView) findViewById(R.id.iv_default);
        tv_consignee = (TextView) findViewById(R.id.tv_consignee);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_integra_tel = (TextView) findViewById(R.id.tv_integra_tel);
        ll_sure_submit = (LinearLayout) findViewById(R.id.ll_sure_submit);
        ll_sure_submit.setOnClickListener(this);
        ll_addr = (LinearLayout) findViewById(R.id.ll_addr);
        ll_addr.setOnClickListener(this);

        refreshAddressListenter = new RefreshAddressListenter() {
            @Override
            public void refreshAddress(String address_id) {
                // Keeps the activity's field and the request's field in step, then reuses the same
                // request object to reload.
                SureInformationActivity.this.address_id = address_id;
                getConverAddress.address_id = SureInformationActivity.this.address_id;
                getConverAddress.execute(context);
            }
        };

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_sure_submit:


                // Builds a new request on each tap; addressid_sure is null if no address load has
                // succeeded yet.
                getGoConvert = new GetGoConvert(goods_id, BaseApplication.BasePreferences.readUID(), num, addressid_sure, new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        ExchangeIntegraDialog exchangeIntegraDialog = new ExchangeIntegraDialog(context) {
                            @Override
                            protected void onSure() {
                                // Goes to NavigationActivity and asks MyFragment's registered
                                // callback to refresh. If the lookup or cast throws, the error is
                                // logged and the dialog still dismisses.
                                startActivity(new Intent(context, NavigationActivity.class));
                                try {
                                    ((MyFragment.CallBack) getAppCallBack(MyFragment.class)).RefreshInfo();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dismiss();
                            }
                        };
                        exchangeIntegraDialog.show();

                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        // Shows a fixed failure message instead of the server's toast.
                        UtilToast.show(context, "兑换失败");
                    }
                });
                getGoConvert.execute(context);
                break;
            case R.id.ll_addr:
                // Both the address block and the add prompt open the same management screen with
                // the same title extra.
                startActivity(new Intent(context, ManageAddressActivity.class).putExtra("title", "确认收件信息"));
                break;
            case R.id.ll_add_addre:
                startActivity(new Intent(context, ManageAddressActivity.class).putExtra("title", "确认收件信息"));
                break;
            default:
                break;
        }
    }
}
