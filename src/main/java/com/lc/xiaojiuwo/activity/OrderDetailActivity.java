/*
 * Shows one order's details, picks which action buttons to offer from the screen that opened it,
 * and runs a payment countdown. onCreate reads the Intent extras, starts the GetOrderdetail
 * request, starts the one-second tick thread and binds the views. onSuccess fills the views from
 * the response, sets the countdown from info.offtime and adds the goods to the list. onClick then
 * acts on the button labels that onSuccess chose. The tick thread, timeHandler and computeTime
 * share mMin, mSecond and isRun; onDestroy stops the thread.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.GoodAdapetr;
import com.lc.xiaojiuwo.conn.GetCancelOrder;
import com.lc.xiaojiuwo.conn.GetConfirmOrder;
import com.lc.xiaojiuwo.conn.GetDelordersn;
import com.lc.xiaojiuwo.conn.GetOrderdetail;
import com.lc.xiaojiuwo.dialog.BackingDialog;
import com.lc.xiaojiuwo.dialog.CallServiceDialog;
import com.lc.xiaojiuwo.dialog.CancelOrderBackDialog;
import com.lc.xiaojiuwo.dialog.CancelOrderDialog;
import com.lc.xiaojiuwo.dialog.DeleteOrderDialog;
import com.lc.xiaojiuwo.dialog.TakeOverDialog;
import com.lc.xiaojiuwo.fragment.AllOrderFragment;
import com.lc.xiaojiuwo.fragment.MyFragment;
import com.lc.xiaojiuwo.fragment.ReadyGetFragment;
import com.lc.xiaojiuwo.fragment.ReadyPayFragment;
import com.lc.xiaojiuwo.fragment.ReadySentFragment;
import com.lc.xiaojiuwo.fragment.ShopCarFragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AdaptListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Button labels double as state: onClick compares tv_order_blue and tv_delordersn text against the
 * labels that onSuccess or timeHandler wrote, so any label change must be matched in both places.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back, below;
	private AdaptListView lv_goods;
	private GoodAdapetr goodAdapetr;
	private TextView tv_delordersn;
	private TextView tv_order_blue;

	/**
	 * Goods rows for lv_goods. The list is given to GoodAdapetr in initView, and onSuccess adds
	 * the response's goods here before calling notifyDataSetChanged.
	 */
	private List<GetOrderdetail.Goods> list = new ArrayList<>();
	/**
	 * title is the screen that opened this one and picks which order id is loaded and where back
	 * goes. mTitle picks the layout branch in onSuccess and which cancel path onClick takes.
	 */
	public String title, mTitle, title_goods, title_takeOver, cash;
	public String orderid, kuaidi_state, postNum, ordersn, wx;
	public String orderid_buynow, mid, id;
	/**
	 * Latest detail response, set at the start of onSuccess. The pay, comment and refund-delete
	 * clicks read it, and the buttons that lead there are only made visible by onSuccess.
	 */
	private GetOrderdetail.Info mInfo;
	private TextView tv_wuliu, tv_wuliutime, tv_ordersn, tv_state, tv_name, tv_prov, tv_tel, tv_mode, tv_minute, tv_second, tv_peas, tv_postcost, tv_total, tv_price, tv_minus, tv_yingfu_pirce;
	private LinearLayout ll_wuliu, ll_time;
	/**
	 * Remaining payment time split into minutes and seconds. onSuccess sets both from
	 * info.offtime, and computeTime lowers them on each tick.
	 */
	private long mMin, mSecond = 0;
	/**
	 * volatile because the main thread clears it (timeHandler, onDestroy) while the tick thread
	 * reads it in its loop.
	 */
	private volatile boolean isRun = true;
	private String minute;
	private String second;
	private String time;
	private TextView tv_order_customer_service;

	// Counts down the remaining payment time; when it runs out the order is shown as cancelled
	private Handler timeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				computeTime();
				// Pads to two digits, e.g. mMin 5 shows "05" and mMin 12 shows "12".
				if (mMin >= 10 && mMin != 0) {
					tv_minute.setText(mMin+"");
				}else{	
					tv_minute.setText("0"+mMin);
				}
				if (mSecond < 10 ) {
					tv_second.setText("0" + mSecond);
				} else {
					tv_second.setText(mSecond + "");
				}
				// computeTime does not wrap seconds once minutes are 0, so mSecond can go below
				// zero; this shows it as "00".
				if (mSecond < 0) {
					tv_second.setText("00");
				}
				// Time ran out: stop the tick thread and redraw the page as cancelled, with only a
				// delete button. Then ask the pending-payment list to reload so it drops this
				// order.
				if (mMin == 0 && mSecond == 0) {
					isRun = false;
					tv_minute.setText("00");
					tv_second.setText("00");
					ll_wuliu.setVisibility(View.GONE);
					tv_order_blue.setVisibility(View.VISIBLE);
					tv_delordersn.setVisibility(View.GONE);
					tv_order_blue.setText("删除订单");
					tv_state.setText("已取消");
					ll_time.setVisibility(View.GONE);
					if (ReadyPayFragment.refreshList != null) {
						ReadyPayFragment.refreshList.refreshList();
					}
				}
			}
		}
	};

	/**
	 * The UID is read once, when the activity object is built. orderid is assigned in onCreate
	 * before the first execute, and the same request object is re-run from the "商品详情" branch and
	 * after a confirmed receipt.
	 */
	private GetOrderdetail getOrderdetail = new GetOrderdetail(BaseApplication.BasePreferences.readUID(), new AsyCallBack<GetOrderdetail.Info>() {
		@Override
		public void onSuccess(String toast, int type, GetOrderdetail.Info info) throws Exception {

			// Stored before the switch so that click handlers and the early return below both
			// leave mInfo set to this response.
			mInfo = info;

			// Switch on a String throws NullPointerException when mTitle is null, so the "mTitle"
			// extra must be present. Each branch fills the shared header fields, sets the button
			// labels and visibility for that state, and closes the loading dialog opened in
			// onCreate.
			switch (mTitle) {
			case "待发货":
				tv_ordersn.setText("订单号：" + info.ordersn);
				tv_state.setText(info.state);
				tv_name.setText("收货人：" + info.name);
				tv_minus.setText(info.minus);
				tv_mode.setText(info.mode);
				tv_peas.setText(info.peas);
				tv_price.setText(info.price);
				ll_wuliu.setVisibility(View.GONE);
				tv_order_blue.setVisibility(View.VISIBLE);
				tv_delordersn.setVisibility(View.INVISIBLE);
				tv_order_blue.setText("取消订单");
				Http.getInstance().dismiss();
				break;
			case "待付款":
				tv_ordersn.setText("订单号：" + info.ordersn);
				tv_state.setText(info.state);
				tv_name.setText("收货人：" + info.name);
				tv_minus.setText(info.minus);
				tv_mode.setText(info.mode);
				tv_peas.setText(info.peas);
				tv_price.setText(info.price);
				ll_wuliu.setVisibility(View.GONE);
				tv_order_blue.setVisibility(View.VISIBLE);
				tv_delordersn.setVisibility(View.VISIBLE);
				ll_time.setVisibility(View.VISIBLE);
				tv_order_blue.setText("付款");
				tv_delordersn.setText("取消订单");
				Http.getInstance().dismiss();
				break;
			// Delivered orders: the left button opens logistics, the blue one opens the comment
			// screen, and customer service is offered.
			case "交易成功":
				tv_delordersn.setText("查看物流");
				tv_order_blue.setText("评价");

				tv_order_customer_service.setVisibility(View.VISIBLE);
				tv_order_customer_service.setText("申请售后");
				tv_delordersn.setVisibility(View.VISIBLE);
				tv_ordersn.setText("订单号：" + info.ordersn);
				tv_state.setText(info.state);
				tv_name.setText("收货人：" + info.name);
				tv_minus.setText(info.minus);
				tv_mode.setText(info.mode);
				tv_peas.setText(info.peas);
				tv_price.setText(info.price);
				tv_wuliu.setText(info.wuliu);
				tv_wuliutime.setText(info.wuliutime);
				tv_order_blue.setVisibility(View.VISIBLE);
				Http.getInstance().dismiss();
				break;
			case "待评价":
				tv_delordersn.setText("查看物流");
				tv_order_blue.setText("评价");

				tv_order_customer_service.setVisibility(View.VISIBLE);
				tv_order_customer_service.setText("申请售后");
				tv_delordersn.setVisibility(View.VISIBLE);
				tv_ordersn.setText("订单号：" + info.ordersn);
				tv_state.setText(info.state);
				tv_name.setText("收货人：" + info.name);
				tv_minus.setText(info.minus);
				tv_mode.setText(info.mode);
				tv_peas.setText(info.peas);
				tv_price.setText(info.price);
				tv_wuliu.setText(info.wuliu);
				tv_wuliutime.setText(info.wuliutime);
				tv_order_blue.setVisibility(View.VISIBLE);
				Http.getInstance().dismiss();
				break;
			// The logistics row is hidden; the left button reads "申请售后", which onClick answers
			// with the hotline dialog.
			case "完成":
				tv_ordersn.setText("订单号：" + info.ordersn);
				tv_state.setText(info.state);
				tv_name.setText("收货人：" + info.name);
				tv_minus.setText(info.minus);
				tv_mode.setText(info.mode);
				tv_peas.setText(info.peas);
				tv_price.setText(info.price);
				ll_wuliu.setVisibility(View.GONE);
				tv_wuliutime.setText(info.wuliutime);
				tv_order_blue.setVisibility(View.VISIBLE);
				tv_delordersn.setVisibility(View.VISIBLE);
				tv_order_blue.setText("删除订单");
				tv_delordersn.setText("申请售后");
				Http.getInstance().dismiss();
				break;
			case "已取消":
				tv_order_blue.setText("删除订单");
				tv_ordersn.setText("订单号：" + info.ordersn);
				tv_state.setText(info.state);
				tv_name.setText("收货人：" + info.name);
				tv_minus.setText(info.minus);
				tv_mode.setText(info.mode);
				tv_peas.setText(info.peas);
				tv_price.setText(info.price);
				ll_wuliu.setVisibility(View.GONE);
				tv_order_blue.setVisibility(View.VISIBLE);
				tv_delordersn.setVisibility(View.INVISIBLE);
				tv_order_blue.setText("删除订单");
				Http.getInstance().dismiss();
				break;
			case "待退款":
				tv_ordersn.setText("订单号：" + info.ordersn);
				tv_state.setText(info.state);
				tv_name.setText("收货人：" + info.name);
				tv_minus.setText(info.minus);
				tv_mode.setText(info.mode);
				tv_peas.setText(info.peas);
				tv_price.setText(info.price);
				ll_wuliu.setVisibility(View.VISIBLE);
				tv_wuliu.setText(info.wuliu);
				tv_wuliutime.setText(info.wuliutime);
				tv_order_blue.setVisibility(View.VISIBLE);
				tv_delordersn.setVisibility(View.GONE);
				tv_order_blue.setText("删除订单");
				Http.getInstance().dismiss();
			case "已退款":
				tv_ordersn.setText("订单号：" + info.ordersn);
				tv_state.setText(info.state);
				tv_name.setText("收货人：" + info.name);
				tv_minus.setText(info.minus);
				tv_mode.setText(info.mode);
				tv_peas.setText(info.peas);
				tv_price.setText(info.price);
				ll_wuliu.setVisibility(View.VISIBLE);
				tv_wuliu.setText(info.wuliu);
				tv_wuliutime.setText(info.wuliutime);
				tv_order_blue.setVisibility(View.VISIBLE);
				tv_delordersn.setVisibility(View.GONE);
				tv_order_blue.setText("删除订单");
				Http.getInstance().dismiss();
				break;
			case "已发货":
				tv_delordersn.setText("查看物流");
				tv_order_blue.setText("确认收货");

				tv_order_customer_service.setVisibility(View.VISIBLE);
				tv_order_customer_service.setText("申请售后");
				tv_delordersn.setVisibility(View.VISIBLE);
				tv_ordersn.setText("订单号：" + info.ordersn);
				tv_state.setText(info.state);
				tv_name.setText("收货人：" + info.name);
				tv_minus.setText(info.minus);
				tv_mode.setText(info.mode);
				tv_peas.setText(info.peas);
				tv_price.setText(info.price);
				tv_wuliu.setText(info.wuliu);
				tv_wuliutime.setText(info.wuliutime);
				tv_order_blue.setVisibility(View.VISIBLE);
				Http.getInstance().dismiss();
				break;
			// This screen can be opened before the order state is known, so the layout follows
			// info.state instead of mTitle. A state other than "待付款" or "待发货" leaves both buttons
			// invisible.
			case "商品详情":
				if (info.state.equals("待付款")) {
					// Set by the caller after a payment attempt; it is cleared right away so the
					// second response is drawn normally.
					boolean isPay = getIntent().getBooleanExtra("isPay", false);
					if (isPay) {
						// The payment may not have reached the server yet: ask once more, then show
						// what it answers.
						getIntent().putExtra("isPay", false);
						getOrderdetail.execute(context, false);

						// Returning here skips the offtime parsing and list.addAll below, so the
						// goods are added only once, when the second response arrives.
						return;
					}

					tv_delordersn.setText("取消订单");
					tv_order_blue.setText("付款");

					tv_ordersn.setText("订单号：" + info.ordersn);
					tv_state.setText(info.state);
					tv_name.setText("收货人：" + info.name);
					tv_minus.setText(info.minus);
					tv_mode.setText(info.mode);
					tv_peas.setText(info.peas);
					tv_price.setText(info.price);
					ll_wuliu.setVisibility(View.GONE);
					tv_order_blue.setVisibility(View.VISIBLE);
					tv_delordersn.setVisibility(View.VISIBLE);
					ll_time.setVisibility(View.VISIBLE);
					Http.getInstance().dismiss();
				} else if (info.state.equals("待发货")) {
					tv_ordersn.setText("订单号：" + info.ordersn);
					tv_state.setText(info.state);
					tv_name.setText("收货人：" + info.name);
					tv_minus.setText(info.minus);
					tv_mode.setText(info.mode);
					tv_peas.setText(info.peas);
					tv_price.setText(info.price);
					ll_wuliu.setVisibility(View.GONE);
					tv_order_blue.setVisibility(View.VISIBLE);
					tv_order_blue.setText("取消订单");
					Http.getInstance().dismiss();
				}
				break;
			// Same two states as "商品详情", but without the isPay re-query.
			case "购物车":
				if (info.state.equals("待付款")) {
					tv_ordersn.setText("订单号：" + info.ordersn);
					tv_state.setText(info.state);
					tv_name.setText("收货人：" + info.name);
					tv_minus.setText(info.minus);
					tv_mode.setText(info.mode);
					tv_peas.setText(info.peas);
					tv_price.setText(info.price);
					ll_wuliu.setVisibility(View.GONE);
					tv_order_blue.setVisibility(View.VISIBLE);
					tv_delordersn.setVisibility(View.VISIBLE);
					tv_order_blue.setText("付款");
					tv_delordersn.setText("取消订单");
					ll_time.setVisibility(View.VISIBLE);
					Http.getInstance().dismiss();
				} else if (info.state.equals("待发货")) {
					tv_ordersn.setText("订单号：" + info.ordersn);
					tv_state.setText(info.state);
					tv_name.setText("收货人：" + info.name);
					tv_minus.setText(info.minus);
					tv_mode.setText(info.mode);
					tv_peas.setText(info.peas);
					tv_price.setText(info.price);
					ll_wuliu.setVisibility(View.GONE);
					tv_order_blue.setVisibility(View.VISIBLE);
					tv_order_blue.setText("取消订单");
					Http.getInstance().dismiss();
				}
				break;

			}
			// offtime is whole seconds left to pay, and Integer.parseInt throws on a non-numeric
			// value. For example, "125" gives minute "2" and second "5", so mMin is 2, mSecond is
			// 5 and the timer shows 02:05.
			time = info.offtime;

			minute = Integer.parseInt(time) / 60 + "";
			second = Integer.parseInt(time) % 60 + "";
			mMin = Long.parseLong(minute);
			mSecond = Long.parseLong(second);

			tv_tel.setText(info.tel);
			tv_postcost.setText(info.postcost);
			tv_total.setText(info.total);
			tv_prov.setText(info.prov + info.address);

			// Added without clearing, so the rows shown are everything earlier responses added
			// plus this one.
			list.addAll(info.list);

			goodAdapetr.notifyDataSetChanged();

			// Replaces the mode text set in the switch: any mode other than cash on delivery shows
			// as online payment, and the amount label changes to match.
			if (info.mode.equals("货到付款")) {
				tv_mode.setText("货到付款");
				tv_yingfu_pirce.setText("应付金额：");
			} else {
				tv_mode.setText("在线付款");
				tv_yingfu_pirce.setText("实付金额：");
			}
		}

		@Override
		public void onFail(String toast, int type) throws Exception {
			UtilToast.show(OrderDetailActivity.this.context, "网络异常，请检查网络");
			Http.getInstance().dismiss();
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		setTitleName("订单详情");

		title = getIntent().getExtras().getString("title");
		mTitle = getIntent().getExtras().getString("mTitle");
		title_takeOver = getIntent().getExtras().getString("title_takeOver");
		orderid = getIntent().getExtras().getString("orderId");
		orderid_buynow = getIntent().getExtras().getString("orderid_buynow");
		cash = getIntent().getExtras().getString("cash", "");
		id = getIntent().getExtras().getString("id");
		postNum = getIntent().getExtras().getString("postid");
		ordersn = getIntent().getExtras().getString("ordersn");
		kuaidi_state = getIntent().getExtras().getString("kuaidi_state");
		wx = getIntent().getExtras().getString("wx");
		Http.getInstance().show(context);
		if (title.equals("购物车")) {
			getOrderdetail.orderid = orderid_buynow;
			getOrderdetail.execute(context, false);
		} else if (title.equals("交易成功")) {
			getOrderdetail.orderid = orderid;
			getOrderdetail.execute(context, false);
		} else if (title.equals("商品详情")) {
			getOrderdetail.orderid = orderid_buynow;
			getOrderdetail.execute(context, false);
		} else if (title.equals("付款")) {
			getOrderdetail.orderid = orderid_buynow;
			getOrderdetail.execute(context, false);
		} else if (title.equals("订单")) {
			getOrderdetail.orderid = orderid_buynow;
			getOrderdetail.execute(context, false);
		}
		// The tick thread only posts to timeHandler, which runs on the main thread after onCreate
		// returns, so the views bound by initView exist before the first tick is handled.
		startRun();
		initView();
		refreshListener = new RefreshListener() {

			@Override
			public void refresh(String ordernumber) {
				Log.e("啊啊啊啊", "好使？？？");
			}
		};
	}

	/**
	 * Static hook that other screens can call; this activity sets it in onCreate to an
	 * implementation that only logs.
	 */
	public static RefreshListener refreshListener;

	/**
	 * Inner (non-static) abstract class, so instances are tied to an OrderDetailActivity, as the
	 * anonymous one in onCreate is.
	 */
	public abstract class RefreshListener {
		public abstract void refresh(String ordernumber);
	}

	private void initView() {
		tv_yingfu_pirce = (TextView) findViewById(R.id.tv_yingfu_pirce);
		tv_delordersn = (TextView) findViewById(R.id.tv_delordersn);
		tv_delordersn.setOnClickListener(this);
		tv_order_blue = (TextView) findViewById(R.id.tv_order_blue);
		tv_order_blue.setOnClickListener(this);
		tv_order_customer_service = (TextView) findViewById(R.id.tv_order_customer_service);
		tv_order_customer_service.setOnClickListener(this);
		// Both action buttons start hidden until onSuccess knows the state, so they cannot be
		// tapped before mInfo is set.
		tv_delordersn.setVisibility(View.INVISIBLE);
		tv_order_blue.setVisibility(View.INVISIBLE);
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		below = (LinearLayout) findViewById(R.id.below);

		tv_wuliu = (TextView) findViewById(R.id.tv_wuliu);
		tv_wuliutime = (TextView) findViewById(R.id.tv_wuliutime);
		ll_wuliu = (LinearLayout) findViewById(R.id.ll_wuliu);
		tv_ordersn = (TextView) findViewById(R.id.tv_ordersn);
		tv_state = (TextView) findViewById(R.id.tv_state);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_prov = (TextView) findViewById(R.id.tv_prov);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_mode = (TextView) findViewById(R.id.tv_mode);
		tv_minute = (TextView) findViewById(R.id.tv_minute);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		tv_second = (TextView) findViewById(R.id.tv_second);
		tv_peas = (TextView) findViewById(R.id.tv_peas);
		tv_postcost = (TextView) findViewById(R.id.tv_postcost);
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_minus = (TextView) findViewById(R.id.tv_minus);

		lv_goods = (AdaptListView) findViewById(R.id.lv_goods);
		// Stops the embedded list from taking focus from the page around it.
		lv_goods.setFocusable(false);

		goodAdapetr = new GoodAdapetr(context, list);
		lv_goods.setAdapter(goodAdapetr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same routing as onBackPressed. From the cart or payment flows the user goes to
		// NavigationActivity and the source screen is told to reload. Other unknown titles refresh
		// the pending-receipt list and close. The casts and getAppCallBack lookups are wrapped so
		// that any exception there is only printed.
		case R.id.back:
			if (title.equals("购物车")) {
				startActivity(new Intent(this, NavigationActivity.class));
				if (ShopCarFragment.refreshListener != null) {
					ShopCarFragment.refreshListener.refresh();
				}
			} else if (title.equals("商品详情")) {
				this.finish();
			} else if (title.equals("交易成功")) {
				startActivity(new Intent(this, NavigationActivity.class));
			} else if (title.equals("付款")) {
				startActivity(new Intent(this, NavigationActivity.class));
				try {
					((MyFragment.CallBack) getAppCallBack(MyFragment.class)).RefreshInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (title.equals("订单")) {
				this.finish();
			} else {
				try {
					((ReadyGetFragment.CallBack) getAppCallBack(ReadyGetFragment.class)).RefreshList();
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.finish();
			}
			break;
		// Any visible customer-service button just offers to dial the hotline read from
		// preferences.
		case R.id.tv_order_customer_service:
			new CallServiceDialog(context) {
				@Override
				protected void onSure() {
					UtilApp.call(OrderDetailActivity.this.context, BaseApplication.BasePreferences.readHotLine());
					dismiss();
				}
			}.show();
			break;
		// The left button's meaning depends on mTitle and on its own label.
		case R.id.tv_delordersn:
			// Unpaid orders: confirm, cancel by orderid_buynow, reload the pending-payment and
			// all-orders lists, then close.
			if (mTitle.equals("待付款") || mTitle.equals("商品详情") || mTitle.equals("购物车")) {
				new CancelOrderDialog(context) {
					@Override
					protected void onSure() {
						new GetCancelOrder(BaseApplication.BasePreferences.readUID(), orderid_buynow, new AsyCallBack() {

							@Override
							public void onSuccess(String toast, int type, Object t) throws Exception {
								if (ReadyPayFragment.refreshList != null) {
									ReadyPayFragment.refreshList.refreshList();
								}
								if (AllOrderFragment.refreshList != null) {
									AllOrderFragment.refreshList.refreshList();
								}
								dismiss();
								OrderDetailActivity.this.finish();
							}

							@Override
							public void onFail(String toast, int type) throws Exception {
								UtilToast.show(OrderDetailActivity.this.context, toast);
							}
						}).execute(OrderDetailActivity.this.context);
					}
				}.show();
			} else if (title.equals("订单") && mTitle.equals("已发货") || mTitle.equals("待评价") && tv_delordersn.getText().equals("查看物流") || mTitle.equals("交易成功")) {

				startActivity(new Intent(context, LogisticsActivity.class).putExtra("id", id).putExtra("postid", postNum).putExtra("kuaidi_state", kuaidi_state).putExtra("ordersn", ordersn));
			} else if (tv_delordersn.getText().toString().equals("申请售后")) {
				new CallServiceDialog(context) {
					@Override
					protected void onSure() {
						UtilApp.call(OrderDetailActivity.this.context, BaseApplication.BasePreferences.readHotLine());
						dismiss();
					}
				}.show();
			}
			break;
		// Dispatch on the blue button's label; the first match wins, so the cash-on-delivery
		// cancel and the refund-pending delete must stay ahead of the general "取消订单" and "删除订单"
		// cases.
		case R.id.tv_order_blue:
			// A cash-on-delivery order is not cancelled here; the user is offered the hotline
			// instead.
			if (tv_order_blue.getText().equals("取消订单") && tv_mode.getText().equals("货到付款")) {
				new CallServiceDialog(context) {
					@Override
					protected void onSure() {
						UtilApp.call(OrderDetailActivity.this.context, BaseApplication.BasePreferences.readHotLine());
						dismiss();
					}
				}.show();
			} else if (tv_order_blue.getText().equals("取消订单")) {
				// Cancels a paid but unshipped order, then reloads the to-ship list, the profile
				// summary and the all-orders list before closing.
				new CancelOrderBackDialog(context) {
					@Override
					protected void onSure() {
						new GetCancelOrder(BaseApplication.BasePreferences.readUID(), orderid_buynow, new AsyCallBack() {

							@Override
							public void onSuccess(String toast, int type, Object t) throws Exception {

								if (ReadySentFragment.refreshInfo != null) {
									ReadySentFragment.refreshInfo.refreshInfo();
								}

								if (MyFragment.refreshInfo != null) {
									MyFragment.refreshInfo.refreshInfo();
								}

								if (AllOrderFragment.refreshList != null) {
									AllOrderFragment.refreshList.refreshList();
								}
								dismiss();
								OrderDetailActivity.this.finish();
							}

							@Override
							public void onFail(String toast, int type) throws Exception {
								UtilToast.show(OrderDetailActivity.this.context, toast);
							}
						}).execute(OrderDetailActivity.this.context);
					}
				}.show();
			} else if (tv_order_blue.getText().equals("付款")) {
				// Passes the loaded total and order number so the pay screen can show the amount
				// and return with the same title and mTitle.
				startActivity(new Intent(context, PayCenterActivity.class).putExtra("orderid_buynow", orderid_buynow).putExtra("title", title).putExtra("settlement", mInfo.total).putExtra("ordersn", mInfo.ordersn).putExtra("mTitle", mTitle));
			} else if (tv_order_blue.getText().equals("评价")) {
				startActivity(new Intent(context, CommentActivity.class).putExtra("ordersn", mInfo.ordersn).putExtra("orderId", getOrderdetail.orderid));
			} else if (tv_order_blue.getText().equals("删除订单") && mInfo.state.equals("待退款")) {
				new BackingDialog(context) {

					@Override
					protected void onSure() {
						dismiss();
					}
				}.show();
			} else if (tv_order_blue.getText().equals("删除订单")) {
				new DeleteOrderDialog(context) {
					@Override
					protected void onSure() {
						// Delete request by orderid_buynow. On success it shows the server's
						// message, closes this page and reloads the all-orders list.
						new GetDelordersn(BaseApplication.BasePreferences.readUID(), orderid_buynow, new AsyCallBack() {

							@Override
							public void onSuccess(String toast, int type, Object t) throws Exception {
								UtilToast.show(OrderDetailActivity.this.context, toast);
								OrderDetailActivity.this.finish();
								if (AllOrderFragment.refreshList != null) {
									AllOrderFragment.refreshList.refreshList();
								}
							}
						}).execute(OrderDetailActivity.this.context);
					}
				}.show();
			} else if (tv_order_blue.getText().equals("确认收货")) {
				new TakeOverDialog(context) {
					@Override
					protected void onSure() {

						// On confirmed receipt, opens the success screen carrying the logistics
						// extras and re-runs the detail request. It then reloads the profile and
						// pending-receipt summaries and closes this page.
						GetConfirmOrder getConfirmOrder = new GetConfirmOrder(new AsyCallBack() {

							@Override
							public void onSuccess(String toast, int type, Object t) throws Exception {
								OrderDetailActivity.this.context.startActivity(new Intent(OrderDetailActivity.this.context, DealSuccessActivity.class).putExtra("orderId", orderid_buynow).putExtra("mTitle", "交易成功").putExtra("ordersn", ordersn)

										.putExtra("kuaidi_state", kuaidi_state).putExtra("id", id).putExtra("postid", postNum));
								dismiss();
								getOrderdetail.execute(OrderDetailActivity.this.context, false);
								if (MyFragment.refreshInfo != null) {
									MyFragment.refreshInfo.refreshInfo();
								}
								if (ReadyGetFragment.refreshInfo != null) {
									ReadyGetFragment.refreshInfo.refreshInfo();
								}
								OrderDetailActivity.this.finish();

							}

							@Override
							public void onFail(String toast, int type) throws Exception {
								UtilToast.show(OrderDetailActivity.this.context, toast);
							}
						});
						// GetConfirmOrder takes uid and orderid as fields, so they must be set
						// before execute.
						getConfirmOrder.uid = BaseApplication.BasePreferences.readUID();
						getConfirmOrder.orderid = orderid_buynow;
						getConfirmOrder.execute(OrderDetailActivity.this.context);
					}
				}.show();
			}
			break;
		}
	}

	/**
	 * Background thread that posts one tick to timeHandler about every second. isRun is only
	 * rechecked after each send, so the loop ends within one sleep after the handler or onDestroy
	 * clears it.
	 */
	private void startRun() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (isRun) {
					try {
						// Sleeping before sending puts the first tick about one second after
						// start; an interrupt is printed and the loop goes on.
						Thread.sleep(1000);
						android.os.Message message = android.os.Message.obtain();
						message.what = 1;
						timeHandler.sendMessage(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * One-second step. For example, 2:00 becomes 1:59: mSecond goes to -1, so mMin drops to 1 and
	 * mSecond resets to 59. At 0 minutes nothing wraps and mSecond keeps falling.
	 */
	private void computeTime() {
		mSecond--;
		if (mSecond < 0) {
			if (mMin > 0) {
				mMin--;
				mSecond = 59;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the tick thread's loop within about one sleep; a tick already queued may still
		// reach timeHandler.
		isRun = false;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() runs first; after it, the title decides the same routing and list
		// refreshes as the back view does.
		super.onBackPressed();
		if (title.equals("购物车")) {
			startActivity(new Intent(this, NavigationActivity.class));
			if (ShopCarFragment.refreshListener != null) {
				ShopCarFragment.refreshListener.refresh();
			}
		} else if (title.equals("商品详情")) {
			this.finish();
		} else if (title.equals("交易成功")) {
			startActivity(new Intent(this, NavigationActivity.class));
		} else if (title.equals("付款")) {
			startActivity(new Intent(this, NavigationActivity.class));
			try {
				((MyFragment.CallBack) getAppCallBack(MyFragment.class)).RefreshInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (title.equals("订单")) {
			this.finish();
		} else {
			try {
				((ReadyGetFragment.CallBack) getAppCallBack(ReadyGetFragment.class)).RefreshList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.finish();
		}
	}
}
