/*
 * Builds the order-confirmation screen: it shows the goods, the delivery address, the payment
 * mode, the invoice choice, the coupon and the 酒豆 (peas) deduction, and then submits the order.
 * The "title" extra picks one of two flows. "商品详情" quotes prices with GetOrderBuynow and submits
 * with GetOrderAtonce. "购物车" quotes with GetSureCreate and submits with GetOrderPutin. Other
 * screens push choices back through the public static listener fields; each listener writes one
 * field on the quote request, then runs it again. The success callback repaints the screen and
 * caches the server values that submit sends, so initView must run before any listener is called.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.OrderBuyNowAdapter;
import com.lc.xiaojiuwo.adapter.SureAdapter;
import com.lc.xiaojiuwo.conn.GetOrderAtonce;
import com.lc.xiaojiuwo.conn.GetOrderBuynow;
import com.lc.xiaojiuwo.conn.GetOrderPutin;
import com.lc.xiaojiuwo.conn.GetSureCreate;
import com.lc.xiaojiuwo.fragment.ShopCarFragment;
import com.lc.xiaojiuwo.model.OrderBuyNowBean;
import com.lc.xiaojiuwo.model.SureCreateBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AdaptListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单页
 */
public class SureOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Receiver name, phone and region-plus-street lines, filled from the address object of each
     * quote response.
     */
    private TextView tv_shou_name;
    private TextView tv_shou_tel;
    private TextView tv_shou_prov;
    private TextView tv_jiudou;
    private LinearLayout back;
    private AdaptListView lv_sure;
    /**
     * These are public and static, so any class can reach them. initView replaces all of them each
     * time this activity is created, so a call goes to the most recently created instance.
     */
    public static RefreshPatientListener refreshPatientListener;
    public static RefreshPayListener refreshPayListener;
    public static RefreshAddressListenter refreshAddressListenter;
    public static RefreshNoUseCoupon refreshNoUseCoupon;
    public static RefreshPeasListenter refreshPeasListenter;
    public static OnReFresh onReFresh = null;
    /**
     * bill, address_id, mode, coupon_id and look_up hold what the user picked. serverMode,
     * serverBill, couponid, addressid, stock and couponstate hold what the last quote response
     * returned. title chooses the flow, and id, gid, num, goods_name and mTitle come from the
     * launching intent.
     */
    private String bill, address_id, mode, gid, num, look_up, coupon_id, peas_num, serverMode, serverBill, title, couponid, addressid, goods_name, id, mTitle, stock, couponstate, status;
    public static RefreshCouponid refreshCouponid;
    private List<SureCreateBean.GoodsinfoBean> list = new ArrayList<>();
    private List<OrderBuyNowBean.GoodsinfoBean> list_shop = new ArrayList<>();
    private SureAdapter sureAdapter;
    private OrderBuyNowAdapter orderBuyNowAdapter;
    private GetSureCreate getSureCreate;
    /**
     * cashpeas and cashcoupon come from the last quote response. They are passed as "total" to the
     * peas-to-cash screen and the coupon screen.
     */
    public String cashpeas, orderid_buynow, cashcoupon, orderid;
    private String sign;
    private TextView tv_shop_default, tv_bill, tv_pay, tv_total, tv_peas, tv_freight, tv_shop_pirce, tv_minus, tv_scale, tv_putin;
    private RelativeLayout rl_show_address;
    private EditText et_liuyan;
    private LinearLayout ll_add_address, ll_cash, ll_coupon, ll_pay_way, ll_fapiao;
    private GetOrderAtonce getOrderAtonce;
    private GetOrderPutin getOrderPutin;
    /**
     * Sent as the sign parameter on every quote request. The submit requests send the separate
     * sign field, which initView sets to "false".
     */
    private String sign_buynow = "false";
    private String shop_id;
    /**
     * One quote request object is reused for the whole buy-now flow, and the UID is read once,
     * when the activity is constructed. The listeners change its public fields and execute it
     * again, so an earlier choice stays on it for later quotes. It is executed only on branches
     * for "商品详情".
     */
    private GetOrderBuynow getOrderBuynow = new GetOrderBuynow(BaseApplication.BasePreferences.readUID(), new AsyCallBack<OrderBuyNowBean>() {
        @Override
        public void onSuccess(String toast, int type, OrderBuyNowBean orderBuyNowBean) throws Exception {
            // A null address, id or type throws here and is caught, so the goods and prices below
            // still render. Whatever statements in the try come after the failing one are skipped,
            // including the cashcoupon update, which then keeps its earlier value.
            try {
                // An empty address id means the user has no address, so the add-address row
                // replaces the address card.
                if (orderBuyNowBean.getAddress().getId().equals("")) {
                    rl_show_address.setVisibility(View.GONE);
                    ll_add_address.setVisibility(View.VISIBLE);
                } else {
                    rl_show_address.setVisibility(View.VISIBLE);
                    ll_add_address.setVisibility(View.GONE);
                }
                tv_shou_name.setText("收货人：" + orderBuyNowBean.getAddress().getName());
                tv_shou_tel.setText(orderBuyNowBean.getAddress().getTel());
                tv_shou_prov.setText(orderBuyNowBean.getAddress().getProv() + orderBuyNowBean.getAddress().getAddress());
                cashcoupon = orderBuyNowBean.getCashcoupon();
                // A type of "1" shows the default badge and "2" hides it. Any other value leaves
                // the badge as it was.
                if (orderBuyNowBean.getAddress().getType().equals("1")) {
                    tv_shop_default.setVisibility(View.VISIBLE);
                } else if (orderBuyNowBean.getAddress().getType().equals("2")) {
                    tv_shop_default.setVisibility(View.GONE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // A fresh adapter is bound on every response, but it wraps the same list_shop
            // instance, which is then cleared and refilled before notifying.
            orderBuyNowAdapter = new OrderBuyNowAdapter(context, list_shop);
            lv_sure.setAdapter(orderBuyNowAdapter);
            list_shop.clear();
            list_shop.addAll(orderBuyNowBean.getGoodsinfo());
            orderBuyNowAdapter.notifyDataSetChanged();


            // The mode label from the server overwrites the label that the pay listener set before
            // the request.
            tv_pay.setText(orderBuyNowBean.getMode());
            tv_freight.setText(orderBuyNowBean.getFreight());
            // Only the exact string "true" shows the paper-invoice label; any other value shows
            // "no invoice".
            if (orderBuyNowBean.getBill().equals("true")) {
                tv_bill.setText("纸质发票");
            } else {
                tv_bill.setText("不开发票");
            }
            // Amounts are displayed as the server's strings. tv_peas and tv_minus are later
            // compared with "0.00" in onClick to keep coupon and peas mutually exclusive.
            tv_scale.setText(orderBuyNowBean.getScale());
            tv_shop_pirce.setText(orderBuyNowBean.getTotal());
            tv_total.setText(orderBuyNowBean.getSettlement());
            tv_peas.setText(orderBuyNowBean.getPeas());
            tv_minus.setText(orderBuyNowBean.getMinus());
            // These copies from the last response are what the submit button sends. A choice only
            // takes effect at submit time after a request has come back with it. No address gives
            // the blank id the server sends for none.
            addressid = orderBuyNowBean.getAddress() == null ? "" : orderBuyNowBean.getAddress().getId();
            couponid = orderBuyNowBean.getCouponid();
            serverMode = orderBuyNowBean.getMode();
            serverBill = orderBuyNowBean.getBill();
            cashpeas = orderBuyNowBean.getCashpeas();
            couponstate = orderBuyNowBean.getCouponstate();
        }

        // A failed quote shows a generic network toast instead of the server's message, and the
        // screen keeps its previous values.
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(context, "网络异常，请检查网络");
        }
    });

    /**
     * Inflates the layout, sets the title bar, and leaves all setup and the first request to
     * initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sureorder);
        setTitleName("确认订单");
        initView();
    }


    /**
     * Binds views and click handlers, reads the intent extras, installs the static listeners, and
     * then fires the first quote for the chosen flow. The listeners capture views and requests, so
     * they are created after the views are bound.
     */
    private void initView() {
        tv_jiudou = (TextView) findViewById(R.id.tv_jiudou);
        tv_shop_default = (TextView) findViewById(R.id.tv_shop_default);
        ll_fapiao = (LinearLayout) findViewById(R.id.ll_fapiao);
        ll_fapiao.setOnClickListener(this);
        back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_shou_prov = (TextView) findViewById(R.id.tv_shou_prov);
        tv_shou_tel = (TextView) findViewById(R.id.tv_shou_tel);
        tv_shou_name = (TextView) findViewById(R.id.tv_shou_name);
        et_liuyan = (EditText) findViewById(R.id.et_liuyan);
        tv_bill = (TextView) findViewById(R.id.tv_bill);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_total = (TextView) findViewById(R.id.tv_total);
        rl_show_address = (RelativeLayout) findViewById(R.id.rl_show_address);
        rl_show_address.setOnClickListener(this);
        ll_cash = (LinearLayout) findViewById(R.id.ll_cash);
        ll_cash.setOnClickListener(this);
        tv_bill.setOnClickListener(this);
        sign = "false";
        tv_putin = (TextView) findViewById(R.id.tv_putin);
        tv_putin.setOnClickListener(this);
        tv_scale = (TextView) findViewById(R.id.tv_scale);
        tv_peas = (TextView) findViewById(R.id.tv_peas);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        ll_add_address = (LinearLayout) findViewById(R.id.ll_add_address);
        ll_add_address.setOnClickListener(this);
        tv_shop_pirce = (TextView) findViewById(R.id.tv_shop_pirce);
        tv_minus = (TextView) findViewById(R.id.tv_minus);
        ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
        ll_coupon.setOnClickListener(this);
        ll_pay_way = (LinearLayout) findViewById(R.id.ll_pay_way);
        ll_pay_way.setOnClickListener(this);
        Intent intent = getIntent();
        // id is the cart selection sent to GetSureCreate and GetOrderPutin. gid and num are the
        // goods and quantity for the buy-now flow.
        id = intent.getStringExtra("id");
        title = intent.getExtras().getString("title");
        mTitle = intent.getExtras().getString("mTitle");
        gid = intent.getExtras().getString("gid");
        num = intent.getExtras().getString("num");
        goods_name = intent.getExtras().getString("goods_name");
        lv_sure = (AdaptListView) findViewById(R.id.lv_sure);
        // Called with the invoice flag and the invoice title text. look_up is kept only on this
        // activity and is sent at submit time. The label is set at once, then replaced by the
        // server's value when the new quote arrives. Both inner branches differ only in that
        // label.
        refreshPatientListener = new RefreshPatientListener() {
            @Override
            public void refreshPatient(String isbill, String et_look_up) {
                bill = isbill;
                look_up = et_look_up;
                // A title of "商品详情" goes to the buy-now request. Any other title uses the cart
                // request.
                if (title.equals("商品详情")) {
                    if (bill.equals("true")) {
                        tv_bill.setText("纸质发票");
                        getOrderBuynow.bill = bill;
                        getOrderBuynow.execute(context);
                    } else {
                        tv_bill.setText("不开发票");
                        getOrderBuynow.bill = bill;
                        getOrderBuynow.execute(context);
                    }
                } else {
                    if (bill.equals("true")) {
                        tv_bill.setText("纸质发票");
                        getSureCreate.bill = bill;
                        getSureCreate.execute(context);
                    } else {
                        tv_bill.setText("不开发票");
                        getSureCreate.bill = bill;
                        getSureCreate.execute(context);
                    }
                }

            }
        };

        // Any pay string other than "在线付款" is shown as cash on delivery. Unlike the invoice
        // listener, a title matching neither flow does nothing.
        refreshPayListener = new RefreshPayListener() {
            @Override
            public void refreshPay(String pay) {
                mode = pay;
                if (title.equals("商品详情")) {
                    if (pay.equals("在线付款")) {
                        tv_pay.setText("在线付款");
                        getOrderBuynow.mode = mode;
                        getOrderBuynow.execute(context);
                    } else {
                        tv_pay.setText("货到付款");
                        getOrderBuynow.mode = mode;
                        getOrderBuynow.execute(context);
                    }

                } else if (title.equals("购物车")) {
                    if (pay.equals("在线付款")) {
                        tv_pay.setText("在线付款");
                        getSureCreate.mode = mode;
                        getSureCreate.execute(context);
                    } else {
                        tv_pay.setText("货到付款");
                        getSureCreate.mode = mode;
                        getSureCreate.execute(context);
                    }

                }
            }
        };
        // Stores the picked address id on the request for the current flow and re-quotes. The card
        // or add-row visibility follows from the response.
        refreshAddressListenter = new RefreshAddressListenter() {
            @Override
            public void refreshAddress(String address) {
                address_id = address;
                if (title.equals("商品详情")) {
                    getOrderBuynow.address_id = address_id;
                    getOrderBuynow.execute(context);
                } else if (title.equals("购物车")) {
                    getSureCreate.address_id = address_id;
                    getSureCreate.execute(context);
                }
            }
        };
        // Records the chosen coupon id both here and on the request, then re-quotes so the
        // discount and totals come from the server.
        refreshCouponid = new RefreshCouponid() {
            @Override
            public void refreshCoupoid(String couponid) {
                coupon_id = couponid;
                if (title.equals("商品详情")) {
                    getOrderBuynow.coupon_id = coupon_id;
                    getOrderBuynow.execute(context);
                } else {
                    getSureCreate.coupon_id = coupon_id;
                    getSureCreate.execute(context);
                }

            }
        };
        // Writes the given value straight to the request's coupon_id. The coupon_id field on this
        // activity is left unchanged.
        refreshNoUseCoupon = new RefreshNoUseCoupon() {
            @Override
            public void refreshNoUse(String no_ues_coupon) {
                if (title.equals("商品详情")) {
                    getOrderBuynow.coupon_id = no_ues_coupon;
                    getOrderBuynow.execute(context);
                } else {
                    getSureCreate.coupon_id = no_ues_coupon;
                    getSureCreate.execute(context);
                }
            }
        };
        // The peas amount goes only onto the request. The deduction shown and sent at submit comes
        // back as tv_peas in the response.
        refreshPeasListenter = new RefreshPeasListenter() {
            @Override
            public void refreshPeas(String peas) {
                if (title.equals("商品详情")) {
                    getOrderBuynow.peas = peas;
                    getOrderBuynow.execute(context);
                } else if (title.equals("购物车")) {
                    getSureCreate.peas = peas;
                    getSureCreate.execute(context);
                }
            }
        };
        // Branches on its own title parameter, not on the field. It re-quotes and shows the
        // add-address row until the response arrives, which may switch back to the address card.
        onReFresh = new OnReFresh() {
            @Override
            public void onRefresh(String title) {
                if (title.equals("商品详情")) {
                    getOrderBuynow.execute(context);
                    rl_show_address.setVisibility(View.GONE);
                    ll_add_address.setVisibility(View.VISIBLE);
                } else {
                    getSureCreate.execute(context);
                    rl_show_address.setVisibility(View.GONE);
                    ll_add_address.setVisibility(View.VISIBLE);
                }
            }
        };
        // On the first quote, only gid, num and sign carry values; address, coupon, invoice, peas
        // and mode are still unset. Whatever the server returns for them is cached as the starting
        // choices.
        if (title.equals("商品详情")) {
            getOrderBuynow.gid = gid;
            getOrderBuynow.num = num;
            getOrderBuynow.address_id = address_id;
            getOrderBuynow.coupon_id = coupon_id;
            getOrderBuynow.bill = bill;
            getOrderBuynow.peas = peas_num;
            getOrderBuynow.sign = sign_buynow;
            getOrderBuynow.mode = mode;
            getOrderBuynow.execute(context);
        } else if (title.equals("购物车")) {
            // The cart request object is created only in this branch, with the same unset choices
            // as the buy-now request.
            getSureCreate = new GetSureCreate(id, BaseApplication.BasePreferences.readUID(), address_id, coupon_id, mode, bill, peas_num, sign_buynow, new AsyCallBack<SureCreateBean>() {

                @Override
                public void onSuccess(String toast, int type, SureCreateBean sureCreateBean) throws Exception {
                    // Same layout as the buy-now callback, except that any type other than "1"
                    // hides the default badge, and a null address is caught without logging.
                    try {
                        if (sureCreateBean.getAddress().getId().equals("")) {
                            rl_show_address.setVisibility(View.GONE);
                            ll_add_address.setVisibility(View.VISIBLE);
                        } else {
                            rl_show_address.setVisibility(View.VISIBLE);
                            ll_add_address.setVisibility(View.GONE);
                        }
                        if (sureCreateBean.getAddress().getType().equals("1")) {
                            tv_shop_default.setVisibility(View.VISIBLE);
                        } else {
                            tv_shop_default.setVisibility(View.GONE);
                        }
                        tv_shou_name.setText("收货人：" + sureCreateBean.getAddress().getName());
                        tv_shou_tel.setText(sureCreateBean.getAddress().getTel());
                        tv_shou_prov.setText(sureCreateBean.getAddress().getProv() + sureCreateBean.getAddress().getAddress());
                    } catch (NullPointerException e) {

                    }
                    tv_minus.setText(sureCreateBean.getMinus());
                    tv_freight.setText(sureCreateBean.getFreight());
                    tv_scale.setText(sureCreateBean.getScale());
                    tv_shop_pirce.setText(sureCreateBean.getTotal());
                    // Here cashcoupon is set outside the try, so it updates even when the address
                    // is missing.
                    cashcoupon = sureCreateBean.getCashcoupon();
                    tv_total.setText(sureCreateBean.getSettlement());
                    tv_peas.setText(sureCreateBean.getPeas());
                    // A new SureAdapter is bound to the same list on each response, the list is
                    // refilled, and the adapter is notified.
                    sureAdapter = new SureAdapter(context, list);
                    lv_sure.setAdapter(sureAdapter);
                    list.clear();
                    list.addAll(sureCreateBean.getGoodsinfo());
                    sureAdapter.notifyDataSetChanged();
                    if (sureCreateBean.getBill().equals("true")) {
                        tv_bill.setText("纸质发票");
                    } else {
                        tv_bill.setText("不开发票");
                    }
                    tv_pay.setText(sureCreateBean.getMode());
                    addressid = sureCreateBean.getAddress() == null ? "" : sureCreateBean.getAddress().getId();
                    couponid = sureCreateBean.getCouponid();
                    serverMode = sureCreateBean.getMode();
                    serverBill = sureCreateBean.getBill();
                    cashpeas = sureCreateBean.getCashpeas();
                    // Stock is cached only in the cart flow. The buy-now flow learns about stock
                    // only from the submit reply.
                    stock = sureCreateBean.getStock();
                    couponstate = sureCreateBean.getCouponstate();
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    UtilToast.show(context, "网络异常，请检查网络");
                }
            });
            getSureCreate.execute(context);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles back, address, payment-mode, invoice, peas, coupon and submit taps by view id.
        switch (v.getId()) {
            // Asks both cart screens to reload, if they have registered a listener, and then
            // closes. This matches the hardware back key in onKeyDown.
            case R.id.back:
                if (ShopCarFragment.refreshListener != null)
                    ShopCarFragment.refreshListener.refresh();
                if (GoodsShopCarActivity.refreshListener != null) {
                    GoodsShopCarActivity.refreshListener.refresh();
                }
                finish();
                break;
            case R.id.rl_show_address:
                // The address card and the add-address row open the same screen, passing the flow
                // title along.
                startActivity(new Intent(this, ManageAddressActivity.class).putExtra("title", title));
                break;
            case R.id.ll_add_address:
                startActivity(new Intent(this, ManageAddressActivity.class).putExtra("title", title));
                break;
            case R.id.ll_pay_way:
                // The currently displayed mode label is passed so the next screen knows the
                // current choice.
                startActivity(new Intent(context, PayWayActivity.class).putExtra("mode", tv_pay.getText().toString()));
                break;
            case R.id.tv_bill:
            case R.id.ll_fapiao:
                startActivity(new Intent(context, BillActivity.class).putExtra("bill", tv_bill.getText().toString()));
                break;
            case R.id.ll_cash:
                // Peas may be converted only when the coupon discount reads exactly "0.00". For
                // example, if tv_minus shows "5.00", the tap only shows the toast saying that
                // coupons and peas can't be combined.
                if (tv_minus.getText().toString().equals("0.00")) {
                    startActivity(new Intent(this, BeanToCashActivity.class).putExtra("total", cashpeas));
                } else {
                    UtilToast.show(context, "优惠券和酒豆不能同时使用");
                }
                break;
            case R.id.ll_coupon:
                // A couponstate of "0" means the goods cannot take a coupon. If no response has
                // arrived yet, couponstate is still null and the tap does nothing.
                if (couponstate == null) {
                    break;
                }
                if (couponstate.equals("0")) {
                    UtilToast.show(context, "该商品不能使用优惠券");
                } else {
                    // Coupons open only while the peas deduction reads exactly "0.00". The coupon
                    // screen gets the server's coupon-eligible amount and the current coupon id.
                    if (tv_peas.getText().toString().equals("0.00")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("total", cashcoupon);
                        bundle.putString("title", "确认订单");
                        bundle.putString("couponid", couponid);
                        startActivity(new Intent(this, MyCouponActivity.class).putExtra("coupon", true).putExtras(bundle));
                    } else {
                        UtilToast.show(context, "优惠券和酒豆不能同时使用");
                    }
                }
                break;
            case R.id.tv_putin:
                // Buy-now submit sends the cached server values (address, mode, invoice, coupon)
                // together with the displayed total and freight text, the message box, and the
                // invoice title.
                if (title.equals("商品详情")) {
                    getOrderAtonce = new GetOrderAtonce(BaseApplication.BasePreferences.readUID(), gid, num, addressid, serverMode, serverBill, et_liuyan.getText().toString(), sign, tv_total.getText().toString(), couponid, tv_freight.getText().toString(), look_up, new AsyCallBack<GetOrderAtonce.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, GetOrderAtonce.Info info) throws Exception {
                            // A stock of "0" in the reply keeps the user on this screen with a
                            // toast. Otherwise the order id and order number move on.
                            if (info.stock.equals("0")) {
                                UtilToast.show(context, "库存不足，请购买其他商品");
                            } else {
                                // Routing follows the displayed pay label. Cash on delivery goes
                                // to the order detail, and anything else goes to the pay center
                                // with the settlement amount. finish() removes this screen from
                                // the back stack.
                                if (tv_pay.getText().toString().equals("货到付款")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderid_buynow", info.orderid);
                                    bundle.putString("title", title);
                                    bundle.putString("mTitle", mTitle);
                                    bundle.putString("ordersn", info.ordersn);
                                    startActivity(new Intent(SureOrderActivity.this, OrderDetailActivity.class).putExtras(bundle));
                                    finish();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("settlement", tv_total.getText().toString());
                                    bundle.putString("goods_name", goods_name);
                                    bundle.putString("orderid_buynow", info.orderid);
                                    bundle.putString("title", title);
                                    bundle.putString("mTitle", mTitle);
                                    bundle.putString("ordersn", info.ordersn);
                                    startActivity(new Intent(SureOrderActivity.this, PayCenterActivity.class).putExtras(bundle));
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            UtilToast.show(context, toast);
                        }
                    });
                    // A deduction shown as "0.00" or "0" is sent as an empty string. Any other
                    // text, for example "3.50", is sent as is.
                    if (tv_peas.getText().toString().equals("0.00") || tv_peas.getText().toString().equals("0")) {
                        getOrderAtonce.peas = "";
                    } else {
                        getOrderAtonce.peas = tv_peas.getText().toString();
                    }
                    getOrderAtonce.execute(context);
                } else if (title.equals("购物车")) {
                    // Stock is checked from the last cart response before submitting, and checked
                    // again in the reply. Before a cart response has arrived, nothing is sent.
                    if (stock == null) {
                        break;
                    }
                    if (stock.equals("0")) {
                        UtilToast.show(context, "库存不足，请购买其他商品");
                    } else {
                        // Cart submit mirrors the buy-now one, but it sends the cart selection id
                        // in place of the goods id and quantity.
                        getOrderPutin = new GetOrderPutin(BaseApplication.BasePreferences.readUID(), id, addressid, tv_total.getText().toString(), tv_freight.getText().toString(), serverMode, serverBill, et_liuyan.getText().toString(), sign, couponid, look_up, new AsyCallBack<GetOrderPutin.Info>() {
                            @Override
                            public void onSuccess(String toast, int type, GetOrderPutin.Info info) throws Exception {
                                // The server checks stock again here, because the cached stock may
                                // be out of date by the time of submit.
                                if (info.stock.equals("0")) {
                                    UtilToast.show(context, "库存不足，请购买其他商品");
                                } else {
                                    // Same routing as the buy-now submit: cash on delivery goes to
                                    // the order detail, and any other label goes to the pay
                                    // center.
                                    if (tv_pay.getText().toString().equals("货到付款")) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderid_buynow", info.orderid);
                                        bundle.putString("mTitle", mTitle);
                                        bundle.putString("title", title);
                                        bundle.putString("ordersn", info.ordersn);
                                        startActivity(new Intent(SureOrderActivity.this, OrderDetailActivity.class).putExtras(bundle));
                                        finish();
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("settlement", tv_total.getText().toString());
                                        bundle.putString("goods_name", goods_name);
                                        bundle.putString("orderid_buynow", info.orderid);
                                        bundle.putString("title", title);
                                        bundle.putString("mTitle", mTitle);
                                        bundle.putString("ordersn", info.ordersn);
                                        startActivity(new Intent(SureOrderActivity.this, PayCenterActivity.class).putExtras(bundle));
                                        finish();
                                    }

                                }
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                super.onFail(toast, type);
                                UtilToast.show(context, toast);
                            }
                        });
                        // The same peas rule as the buy-now submit: a zero text becomes an empty
                        // string, and any other text is sent unchanged.
                        if (tv_peas.getText().toString().equals("0.00") || tv_peas.getText().toString().equals("0")) {
                            getOrderPutin.peas = "";
                        } else {
                            getOrderPutin.peas = tv_peas.getText().toString();
                        }
                        getOrderPutin.execute(context);
                    }

                }

                break;
        }
    }


    /**
     * The hardware back key refreshes the cart screens, closes the activity and returns true so
     * the key is consumed. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bRet = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ShopCarFragment.refreshListener != null)
                ShopCarFragment.refreshListener.refresh();
            if (GoodsShopCarActivity.refreshListener != null) {
                GoodsShopCarActivity.refreshListener.refresh();
            }
            finish();
            bRet = true;
        } else {
            bRet = super.onKeyDown(keyCode, event);
        }
        return bRet;
    }

    /**
     * Takes the flow title as an argument, so the caller decides which request is executed again.
     */
    public interface OnReFresh {
        void onRefresh(String title);
    }

    /**
     * These are non-static inner abstract classes, so each anonymous subclass needs an enclosing
     * SureOrderActivity, which initView supplies. The parameters carry the invoice flag and the
     * invoice title text.
     */
    public abstract class RefreshPatientListener {
        public abstract void refreshPatient(String bill, String look_up);
    }

    public abstract class RefreshPayListener {
        public abstract void refreshPay(String pay);
    }

    public abstract class RefreshAddressListenter {
        public abstract void refreshAddress(String address);
    }

    public abstract class RefreshCouponid {
        public abstract void refreshCoupoid(String couponid);
    }

    public abstract class RefreshPeasListenter {
        public abstract void refreshPeas(String peas);
    }

    /**
     * The parameter is written to the request's coupon_id as given. refreshCouponid also stores
     * its argument on this activity; this callback does not.
     */
    public abstract class RefreshNoUseCoupon {
        public abstract void refreshNoUse(String couponid);
    }
}
