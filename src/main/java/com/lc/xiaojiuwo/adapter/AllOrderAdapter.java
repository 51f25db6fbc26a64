/*
 * Binds each order in a shared list to one order row, with its header totals, a nested list of its
 * line items and up to three action buttons whose labels depend on the order's state text. The
 * click handlers decide what to do by reading the label a button currently shows, so the labels
 * set in the state switch are what routes every action. Actions either open another activity with
 * the order's ids, or show a confirmation dialog whose onSure runs a server request. On success
 * that request refreshes other screens through their static refresh hooks and, for some actions,
 * removes the row from the shared list.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.activity.CommentActivity;
import com.lc.xiaojiuwo.activity.DealSuccessActivity;
import com.lc.xiaojiuwo.activity.LogisticsActivity;
import com.lc.xiaojiuwo.activity.OrderDetailActivity;
import com.lc.xiaojiuwo.activity.PayCenterActivity;
import com.lc.xiaojiuwo.conn.GetCancelOrder;
import com.lc.xiaojiuwo.conn.GetConfirmOrder;
import com.lc.xiaojiuwo.conn.GetDelordersn;
import com.lc.xiaojiuwo.conn.GetOrderList;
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
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AdaptListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the order screens; one row per GetOrderList.OrderList entry, inflated from
 * item_order.
 */
public class AllOrderAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor with the caller's own list, so rows removed here also disappear
     * from the caller's list, and changes the caller makes show after notifyDataSetChanged.
     */
    private List<GetOrderList.OrderList> list = new ArrayList<>();
    private Context context;
    /**
     * Holds the label of the last tapped pay button; it is read right away in the same click and
     * is also sent to PayCenterActivity as the "title" extra.
     */
    private String title;

    /**
     * The list is kept as given rather than copied, so the caller and this adapter share one list.
     */
    public AllOrderAdapter(Context context, List<GetOrderList.OrderList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A fresh view is inflated, scaled for the screen and given a ViewHolder in its tag; a
        // recycled view already has one, so the findViewById lookups run only once per view.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) view);
            holder = new ViewHolder();
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            holder.tv_total_count = (TextView) view.findViewById(R.id.tv_total_count);
            holder.tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
            holder.tv_order = (TextView) view.findViewById(R.id.tv_order);
            holder.tv_pay = (TextView) view.findViewById(R.id.tv_pay);
            holder.tv_customer_service = (TextView) view.findViewById(R.id.tv_customer_service);
            holder.tv_realpay = (TextView) view.findViewById(R.id.tv_realpay);
            holder.lv_order_details = (AdaptListView) view.findViewById(R.id.lv_order_details);
            holder.ll_check = (LinearLayout) view.findViewById(R.id.ll_check);
            holder.ll_item_order = (LinearLayout) view.findViewById(R.id.ll_item_order);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Final copy of the holder so the anonymous listeners below can read the button labels at
        // click time.
        final ViewHolder itemHolder = holder;

        holder.tv_date.setText(list.get(position).posttime);
        holder.tv_status.setText(list.get(position).state);
        // Shows the item count between two fixed texts, e.g. amount 3 gives "共3件商品".
        holder.tv_total_count.setText("共" + list.get(position).amount + "件商品");
        holder.tv_total_price.setText("¥ " + list.get(position).total);

        // Picks which of tv_order, tv_pay and tv_customer_service show and what they say. A state
        // not listed here leaves the views as they were, which for a recycled row means the
        // previous order's buttons. tv_realpay is only set in the last four cases, so other states
        // keep whatever text the view already had.
        switch (list.get(position).state) {
            // Unpaid orders get "取消订单" on tv_order and "付款" on tv_pay.
            case "待付款":
                holder.ll_check.setVisibility(View.VISIBLE);
                holder.tv_order.setVisibility(View.VISIBLE);
                holder.tv_customer_service.setVisibility(View.GONE);
                holder.tv_order.setText("取消订单");
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_pay.setText("付款");
                break;
            // Here cancelling is offered on tv_pay instead of tv_order, which sends it to the
            // tv_pay handler's cancel branches rather than the tv_order one.
            case "待发货":
                holder.ll_check.setVisibility(View.VISIBLE);
                holder.tv_order.setVisibility(View.GONE);
                holder.tv_customer_service.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_pay.setText("取消订单");
                break;
            // Shipped orders show all three buttons: after-sales, tracking and confirm receipt.
            case "已发货":
                holder.ll_check.setVisibility(View.VISIBLE);
                holder.tv_order.setVisibility(View.VISIBLE);
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_customer_service.setVisibility(View.VISIBLE);
                holder.tv_customer_service.setText("申请售后");
                holder.tv_order.setText("查看物流");
                holder.tv_pay.setText("确认收货");
                break;
            // Same layout as shipped, but tv_pay offers "评价" instead of confirming receipt.
            case "待评价":
                holder.ll_check.setVisibility(View.VISIBLE);
                holder.tv_order.setVisibility(View.VISIBLE);
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_customer_service.setVisibility(View.VISIBLE);
                holder.tv_customer_service.setText("申请售后");
                holder.tv_order.setText("查看物流");
                holder.tv_pay.setText("评价");
                break;
            case "已取消":
                holder.tv_realpay.setText("金额 : ");
                holder.ll_check.setVisibility(View.VISIBLE);
                holder.tv_order.setVisibility(View.GONE);
                holder.tv_customer_service.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_pay.setText("删除订单");
                break;
            // Completed orders show "申请售后" on tv_order, which the tv_order handler only acts on
            // when the state is "完成".
            case "完成":
                holder.tv_realpay.setText("金额 : ");
                holder.ll_check.setVisibility(View.VISIBLE);
                holder.tv_order.setVisibility(View.VISIBLE);
                holder.tv_customer_service.setVisibility(View.GONE);
                holder.tv_order.setText("申请售后");
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_pay.setText("删除订单");
                break;
            // "删除订单" is shown here too, but the tv_pay handler intercepts it for this state and
            // only shows BackingDialog.
            case "待退款":
                holder.tv_realpay.setText("金额 : ");
                holder.ll_check.setVisibility(View.VISIBLE);
                holder.tv_order.setVisibility(View.GONE);
                holder.tv_customer_service.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_pay.setText("删除订单");
                break;
            case "已退款":
                holder.tv_realpay.setText("金额 : ");
                holder.ll_check.setVisibility(View.VISIBLE);
                holder.tv_order.setVisibility(View.GONE);
                holder.tv_customer_service.setVisibility(View.GONE);
                holder.tv_pay.setVisibility(View.VISIBLE);
                holder.tv_pay.setText("删除订单");
                break;
        }

        // After-sales on tv_customer_service always offers to dial the hotline stored in
        // preferences, whatever the label says.
        holder.tv_customer_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CallServiceDialog(context) {
                    @Override
                    protected void onSure() {
                        UtilApp.call(context, BaseApplication.BasePreferences.readHotLine());
                        dismiss();
                    }
                }.show();
            }
        });
        holder.tv_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the label on screen with the texts set in the switch; any other label,
                // such as "申请售后" on a state other than "完成", does nothing here.
                if (itemHolder.tv_order.getText().toString().equals("查看物流")) {
                    // Passes the courier id, tracking number, delivery state and order number,
                    // which LogisticsActivity reads under these keys.
                    context.startActivity(new Intent(context, LogisticsActivity.class)
                            .putExtra("id", list.get(position).kuaidi)
                            .putExtra("postid", list.get(position).kuaidi_num)
                            .putExtra("kuaidi_state", list.get(position).kuaidi_state)
                            .putExtra("ordersn", list.get(position).ordersn));
                } else if (itemHolder.tv_order.getText().toString().equals("申请售后")
                        && list.get(position).state.equals("完成")) {
                    new CallServiceDialog(context) {
                        @Override
                        protected void onSure() {
                            UtilApp.call(context, BaseApplication.BasePreferences.readHotLine());
                            dismiss();
                        }
                    }.show();
                } else if (itemHolder.tv_order.getText().toString().equals("取消订单")) {
                    new CancelOrderDialog(context) {
                        @Override
                        protected void onSure() {
                            // Cancel request keyed by the stored user id and this order's id; the
                            // dialog stays open until the request succeeds.
                            new GetCancelOrder(BaseApplication.BasePreferences.readUID(), list.get(position).orderid, new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    // Each static refresh hook is null when its screen is not
                                    // active, so every one is checked before being called.
                                    if (ReadyPayFragment.refreshList != null) {
                                        ReadyPayFragment.refreshList.refreshList();
                                    }
                                    if (AllOrderFragment.refreshList != null) {
                                        AllOrderFragment.refreshList.refreshList();
                                    }
                                    if (MyFragment.refreshInfo != null) {
                                        MyFragment.refreshInfo.refreshInfo();
                                    }
                                    // Drops the cancelled order from the shared list, then redraws
                                    // so the rows after it move up one position.
                                    list.remove(position);
                                    notifyDataSetChanged();
                                    dismiss();
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    // On failure the server's message is shown and the dialog
                                    // stays open.
                                    UtilToast.show(context, toast);
                                }
                            }).execute(context);
                        }
                    }.show();
                }
            }
        });
        holder.tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                title = itemHolder.tv_pay.getText().toString();
                // Opens the payment screen with the order total as the amount to settle and "待付款"
                // as the screen title.
                if (title.equals("付款")) {
                    context.startActivity(new Intent(context, PayCenterActivity.class)
                            .putExtra("orderid_buynow", list.get(position).orderid)
                            .putExtra("title", title)
                            .putExtra("settlement", list.get(position).total)
                            .putExtra("ordersn", list.get(position).ordersn)
                            .putExtra("mTitle", "待付款"));

                } else if (title.equals("确认收货")) {
                    new TakeOverDialog(context) {
                        @Override
                        protected void onSure() {
                            // The confirm request gets uid and orderid as fields after
                            // construction, so both must be set before execute is called.
                            GetConfirmOrder getConfirmOrder = new GetConfirmOrder(new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    // On success the order moves to the deal-success screen,
                                    // carrying the same tracking extras as the logistics screen.
                                    context.startActivity(new Intent(context, DealSuccessActivity.class)
                                            .putExtra("orderId", list.get(position).orderid)
                                            .putExtra("mTitle", "交易成功")
                                            .putExtra("ordersn", list.get(position).ordersn)
                                            .putExtra("kuaidi_state", list.get(position).kuaidi_state)
                                            .putExtra("id", list.get(position).kuaidi)
                                            .putExtra("postid", list.get(position).kuaidi_num));
                                    if (MyFragment.refreshInfo != null) {
                                        MyFragment.refreshInfo.refreshInfo();
                                    }
                                    if (ReadyGetFragment.refreshInfo != null) {
                                        ReadyGetFragment.refreshInfo.refreshInfo();
                                    }
                                    dismiss();
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    UtilToast.show(context, toast);
                                }
                            });
                            getConfirmOrder.uid = BaseApplication.BasePreferences.readUID();
                            getConfirmOrder.orderid = list.get(position).orderid;
                            getConfirmOrder.execute(context);
                        }
                    }.show();
                } else if (itemHolder.tv_pay.getText().toString().equals("评价")) {
                    context.startActivity(new Intent(context, CommentActivity.class)
                            .putExtra("ordersn", list.get(position).ordersn)
                            .putExtra("orderId", list.get(position).orderid));
                } else if (itemHolder.tv_pay.getText().toString().equals("取消订单") && list.get(position).payon.equals("货到付款")) {
                    new CallServiceDialog(context) {
                        @Override
                        protected void onSure() {
                            UtilApp.call(context, BaseApplication.BasePreferences.readHotLine());
                            dismiss();
                        }
                    }.show();
                } else if (itemHolder.tv_pay.getText().toString().equals("取消订单")) {
                    // Cancels through the same GetCancelOrder request as the unpaid case, but
                    // behind CancelOrderBackDialog.
                    new CancelOrderBackDialog(context) {
                        @Override
                        protected void onSure() {
                            new GetCancelOrder(BaseApplication.BasePreferences.readUID(), list.get(position).orderid, new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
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
                                    // Unlike the unpaid cancel, the row is not removed locally; it
                                    // only changes when the refreshed list comes back from
                                    // AllOrderFragment.
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    UtilToast.show(context, toast);
                                }
                            }).execute(context);
                        }
                    }.show();
                } else if (itemHolder.tv_pay.getText().toString().equals("删除订单") && list.get(position).state.equals("待退款")) {
                    // The confirmation only closes itself; no delete request is sent for this
                    // state.
                    new BackingDialog(context) {
                        @Override
                        protected void onSure() {
                            dismiss();
                        }
                    }.show();
                } else if (itemHolder.tv_pay.getText().toString().equals("删除订单")) {
                    new DeleteOrderDialog(context) {
                        @Override
                        protected void onSure() {
                            // Deletes the order on the server. Only onSuccess is overridden, so on
                            // failure nothing is shown here and the dialog stays open.
                            new GetDelordersn(BaseApplication.BasePreferences.readUID(), list.get(position).orderid, new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    UtilToast.show(context, toast);
                                    // Removes the row by its captured position before the list
                                    // screen is asked to reload.
                                    list.remove(position);
                                    notifyDataSetChanged();
                                    if (AllOrderFragment.refreshList != null) {
                                        AllOrderFragment.refreshList.refreshList();
                                    }
                                    dismiss();
                                }
                            }).execute(context);
                        }
                    }.show();
                }

            }
        });
        // Tapping the row body opens the order detail, passing the state text as that screen's
        // title along with the tracking extras.
        holder.ll_item_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, OrderDetailActivity.class)
                        .putExtra("orderid_buynow", list.get(position).orderid)
                        .putExtra("title", "订单")
                        .putExtra("mTitle", list.get(position).state)
                        .putExtra("id", list.get(position).kuaidi)
                        .putExtra("postid", list.get(position).kuaidi_num)
                        .putExtra("ordersn", list.get(position).ordersn)
                        .putExtra("kuaidi_state", list.get(position).kuaidi_state));


                // Logs the order's state under the tag "dr" each time a row is opened.
                Log.e("dr", list.get(position).state);
            }
        });

        // Copies the order's line items into a new list, so the nested adapter holds its own list
        // rather than the order's.
        List<GetOrderList.OrderListDetails> detailsList = new ArrayList<>();
        for (int i = 0; i < list.get(position).orderListDetailse.size(); i++) {
            detailsList.add(list.get(position).orderListDetailse.get(i));
        }
        // The nested list is not focusable; a new OrderDetailsAdapter is built on every bind, so
        // reused rows always show the current order's items.
        holder.lv_order_details.setFocusable(false);
        holder.lv_order_details.setDividerHeight(1);
        holder.lv_order_details.setDivider(context.getResources().getDrawable(R.drawable.divider_order));
        OrderDetailsAdapter orderDetailsAdapter = new OrderDetailsAdapter(context, detailsList);
        holder.lv_order_details.setAdapter(orderDetailsAdapter);
        // Tapping any line item opens the same detail screen with the same extras as tapping the
        // row body, whichever item was hit.
        holder.lv_order_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                context.startActivity(new Intent(context, OrderDetailActivity.class)
                        .putExtra("orderid_buynow", list.get(position).orderid)
                        .putExtra("title", "订单")
                        .putExtra("mTitle", list.get(position).state)
                        .putExtra("id", list.get(position).kuaidi)
                        .putExtra("postid", list.get(position).kuaidi_num)
                        .putExtra("ordersn", list.get(position).ordersn)
                        .putExtra("kuaidi_state", list.get(position).kuaidi_state));
            }
        });

        return view;
    }

    /**
     * Caches one row's child views in the view's tag. ll_listview is never looked up in getView,
     * so it stays null.
     */
    private class ViewHolder {
        public TextView tv_date;
        public TextView tv_status;
        public TextView tv_total_count;
        public TextView tv_total_price;
        public TextView tv_pay;
        public TextView tv_order;
        public TextView tv_realpay;
        public LinearLayout ll_listview;
        public LinearLayout ll_check;
        public AdaptListView lv_order_details;
        public TextView tv_customer_service;
        public LinearLayout ll_item_order;
    }
}
