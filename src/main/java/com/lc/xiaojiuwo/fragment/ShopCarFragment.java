/*
 * Shows the user's shopping cart as a pull-to-refresh list with two modes: checkout mode, where
 * rows are chosen and a running total is shown, and edit mode, where the chosen rows are deleted.
 * The getShopCart request fills the shared list that LvShopCarAdapter draws: type 0 replaces the
 * list, type 1 appends a page. Row controls report back through onChooseClick, which toggles
 * choices or changes quantities through GetAmount and GetHandMount, then rebuilds the total zong
 * from price times number. onClick handles the edit toggle, select-all, checkout to
 * SureOrderActivity with comma-joined ids, and deletion through GetDeleteShop. The host activity
 * must implement HomeListner, and the static refreshListener can trigger a reload only after
 * initView has run.
 */
package com.lc.xiaojiuwo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.activity.ShopDetaiActivity;
import com.lc.xiaojiuwo.activity.SureOrderActivity;
import com.lc.xiaojiuwo.adapter.LvShopCarAdapter;
import com.lc.xiaojiuwo.conn.GetAmount;
import com.lc.xiaojiuwo.conn.GetDeleteShop;
import com.lc.xiaojiuwo.conn.GetHandMount;
import com.lc.xiaojiuwo.conn.GetShopCart;
import com.lc.xiaojiuwo.dialog.DeleteShiXiaoDialog;
import com.lc.xiaojiuwo.dialog.ShopCountDialog;
import com.lc.xiaojiuwo.model.ShopCarBean;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.activity.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the click listener for its own buttons and as the adapter's choose listener, so every
 * row control lands in onChooseClick with the row position stored in the view's tag.
 */
public class ShopCarFragment extends AppV4Fragment implements View.OnClickListener, LvShopCarAdapter.OnChooseClickListener {
    private static final String TAG = "ShopCarFragment";
    /**
     * Reassigned in each initView, so it captures the current fragment's request object; it stays
     * null until the first onCreateView.
     */
    public static RefreshListener refreshListener;
    private LinearLayout sl, ll_empty_shopcar;
    /**
     * Only lv_shop_car gets the adapter and the refresh listeners below.
     */
    private PullToRefreshListView lv_shop_car, lv_shop_car_editor;

    private View view1;

    private LvShopCarAdapter lvShopCarAdapter;
    private View view;
    private HomeListner activity;
    private LinearLayout ll_footing, ll_below;
    private RelativeLayout rl_title;
    private TextView tv_cleaning;
    private ImageView onCircle;
    private ImageView iv_editor;
    private TextView tv_go, tv_toalpirce;
    /**
     * The same list instance is handed to the adapter, so every change to it must be followed by
     * notifyDataSetChanged for the rows to redraw.
     */
    private List<ShopCarBean> list = new ArrayList<>();
    private Boolean flag = true;//判断是否是编辑状态
    /**
     * Running total of the chosen rows; each handler resets it to 0 and sums again from scratch
     * instead of adjusting it.
     */
    private double zong = 0;
    /**
     * Only read here and never changed, so onCreateView, refreshListener and onRefrsh all request
     * page 1.
     */
    private int page = 1;
    /**
     * Latest response, kept so a pull-up can compare its page with totalpage; a null response
     * leaves it null, and the next pull-up then reports no more data.
     */
    private GetShopCart.Info loadedCart;
    private boolean noneChosen = true;
    /**
     * Comma-joined ids of the chosen rows; the delete callback splits this field again to find
     * which rows to drop.
     */
    private String listid, id;
    /**
     * Only ever set to 0 and subtracted in the select-all sum, so it leaves that sum unchanged.
     */
    private double falseTotalpirce;
    /**
     * Scratch subtotal of one row (price times number), overwritten on each loop pass.
     */
    private double totalpirce;
    /**
     * Row position for the quantity dialog, kept in a field because the dialog and its request
     * callback read it after onChooseClick has returned.
     */
    private int index;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof HomeListner) {
            this.activity = (HomeListner) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so it is inflated only once while the instance
        // lives and later calls reuse it.
        if (view == null) {
            view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_shopcar, null));
        }
        // A reused view may still be attached to its old container, and adding a view that already
        // has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs on every onCreateView, so listeners, the adapter and refreshListener are rebound
        // each time over the same list.
        initView(view);
        Log.e("DDDDDD", "DDDDD");
        getShopCart.uid = BaseApplication.BasePreferences.readUID();
        getShopCart.page = page;
        // Type 0 reaches onSuccess as its type argument and makes it clear the list before adding,
        // so this is a full reload.
        getShopCart.execute(getContext(), 0);
        return view;
    }

    // 请求网络
    private GetShopCart getShopCart = new GetShopCart(new AsyCallBack<GetShopCart.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetShopCart.Info info) throws Exception {
            super.onSuccess(toast, type, info);
            // Stored even when null, which is what makes a later pull-up report that there is no
            // more data.
            loadedCart = info;
            if (info != null) {
                // For example, a pull-up that fetches page 2 with type 1 skips the clear and
                // appends those rows behind page 1.
                if (0 == type) {
                    list.clear();
                }
                list.addAll(info.list);
                lvShopCarAdapter.notifyDataSetChanged();
                ll_empty_shopcar.setVisibility(View.INVISIBLE);
                sl.setVisibility(View.VISIBLE);
                ll_below.setVisibility(View.VISIBLE);
                iv_editor.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                // After every load the chosen lines, the selection and the total are reset to zero.
                iv_editor.setSelected(false);
                tv_cleaning.setText("去结算");
                ll_footing.setVisibility(View.VISIBLE);
                onCircle.setSelected(false);
                tv_toalpirce.setText("合计：¥ 0.00");
                int size = list.size();
                // Edit mode survives a reload: every row is switched to type 2 and unchosen, so
                // its choices start empty, the button reads "删除", and the total footer stays
                // hidden.
                if (!flag) {
                    iv_editor.setSelected(true);
                    for (int i = 0; i < size; i++) {
                        list.get(i).setType(2);
                        list.get(i).setIsChoose(false);
                    }
                    tv_cleaning.setText("删除");
                    ll_footing.setVisibility(View.INVISIBLE);
                } else {
                    // In checkout mode rows go back to type 1, and all choices are dropped to
                    // match the zero total shown above.
                    for (int i = 0; i < size; i++) {
                        list.get(i).setType(1);
                        list.get(i).setIsChoose(false);
                    }
                    iv_editor.setSelected(false);
                    tv_cleaning.setText("去结算");
                    ll_footing.setVisibility(View.VISIBLE);
                }
            } else {
                // A null body is treated as an empty cart: the empty view is shown and the list
                // controls are hidden.
                list.clear();
                lvShopCarAdapter.notifyDataSetChanged();
                ll_empty_shopcar.setVisibility(View.VISIBLE);
                sl.setVisibility(View.INVISIBLE);
                ll_below.setVisibility(View.INVISIBLE);
                iv_editor.setVisibility(View.INVISIBLE);
                view1.setVisibility(View.GONE);
                onCircle.setSelected(false);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            list.clear();
            lvShopCarAdapter.notifyDataSetChanged();
            ll_empty_shopcar.setVisibility(View.VISIBLE);
            sl.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            ll_below.setVisibility(View.GONE);
            iv_editor.setVisibility(View.GONE);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops both refresh indicators and stamps the header with the current time, whichever
            // kind of load just finished.
            super.onEnd(toast, type);
            lv_shop_car.onPullUpRefreshComplete();
            lv_shop_car.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        tv_go = (TextView) view.findViewById(R.id.tv_go);
        tv_go.setOnClickListener(this);
        sl = (LinearLayout) view.findViewById(R.id.sl);
        ll_below = (LinearLayout) view.findViewById(R.id.ll_below);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        ll_empty_shopcar = (LinearLayout) view.findViewById(R.id.ll_empty_shopcar);
        BaseApplication.BasePreferences.setIsShopcar(true);
        tv_toalpirce = (TextView) view.findViewById(R.id.tv_toalpirce);
        view1 = view.findViewById(R.id.view1);
        tv_toalpirce.setOnClickListener(this);
        onCircle = (ImageView) view.findViewById(R.id.onCircle);

        ll_footing = (LinearLayout) view.findViewById(R.id.ll_footing);
        tv_cleaning = (TextView) view.findViewById(R.id.tv_cleaning);
        tv_cleaning.setText("去结算");
        tv_cleaning.setOnClickListener(this);
        lv_shop_car_editor = (PullToRefreshListView) view.findViewById(R.id.lv_shop_car_editor);

        lv_shop_car = (PullToRefreshListView) view.findViewById(R.id.lv_shop_car);
        // Pull-down refresh and pull-up loading are on, while scroll-triggered loading is off, so
        // a next page loads only on an explicit pull up.
        lv_shop_car.setPullRefreshEnabled(true);
        lv_shop_car.setScrollLoadEnabled(false);
        lv_shop_car.setPullLoadEnabled(true);
        lv_shop_car.getRefreshableView().setVerticalScrollBarEnabled(false);//隐藏滚动条
        lv_shop_car.getRefreshableView().setDividerHeight(1);
        lv_shop_car.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_shop));

        // The adapter gets the fragment's own list, so the handlers below change its contents in
        // place and never replace the list object.
        lvShopCarAdapter = new LvShopCarAdapter(getContext(), list);
        lv_shop_car.getRefreshableView().setAdapter(lvShopCarAdapter);

        lvShopCarAdapter.setOnChooseClickListener(this);

        // Lets other code reload the cart; it uses the page field, which is 1, so it reloads the
        // first page.
        refreshListener = new RefreshListener() {

            @Override
            public void refresh() {
                getShopCart.uid = BaseApplication.BasePreferences.readUID();
                getShopCart.page = page;
                getShopCart.execute(getContext());
            }
        };


        iv_editor = (ImageView) view.findViewById(R.id.iv_editor);

        iv_editor.setOnClickListener(this);
        onCircle.setOnClickListener(this);
        lv_shop_car.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over at page 1 with type 0, so onSuccess replaces the whole
                // list.
                getShopCart.page = 1;
                getShopCart.execute(getContext(), false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With nothing loaded yet, or on the last page (page 3 of 3, say), no request runs
                // and so no onEnd follows, which is why the indicators are stopped by hand here;
                // on page 1 of 3 it asks for page 2 with type 1 so the rows are appended.
                if (loadedCart == null || loadedCart.page >= loadedCart.totalpage) {
                    Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    lv_shop_car.onPullUpRefreshComplete();
                    lv_shop_car.onPullDownRefreshComplete();
                } else {
                    getShopCart.page = loadedCart.page + 1;
                    getShopCart.execute(getContext(), false, 1);
                }
            }
        });
        lv_shop_car.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose state string is "true" open the detail screen with their gid;
                // any other row shows a toast saying the item has expired.
                if (list.get(position).getState().equals("true")) {
                    startActivity(new Intent(getContext(), ShopDetaiActivity.class).putExtra("gid", list.get(position).getGid()));
                } else {
                    UtilToast.show(getContext(), "该商品已失效");
                }
            }
        });
        lv_shop_car.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Long press acts only on rows whose state is "false"; the confirm dialog sends
                // the delete and takes the row out of the local list without waiting for the
                // request's result.
                if (list.get(position).getState().equals("false")) {
                    new DeleteShiXiaoDialog(getContext()) {
                        @Override
                        protected void onSure() {
                            new GetDeleteShop(list.get(position).getId(), new AsyCallBack() {
                            }).execute(getContext());
                            list.remove(position);
                            lvShopCarAdapter.notifyDataSetChanged();
                        }
                    }.show();
                }
                return true;
            }
        });
    }

    /**
     * Forces checkout mode before reloading, so onSuccess resets every row to type 1 with checkout
     * labels.
     */
    public void onRefrsh() {
            flag = true;
        getShopCart.uid = BaseApplication.BasePreferences.readUID();
        getShopCart.page = page;
        getShopCart.execute(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go:
                activity.homelister(0);
                break;
            case R.id.iv_editor://编辑
                int size = list.size();
                // Flips between modes by setting each row's type (2 in edit mode, 1 in checkout
                // mode) and swapping the button label; choices are kept, and the total footer is
                // hidden while editing.
                if (flag) {
                    flag = false;
                    iv_editor.setSelected(true);
                    for (int i = 0; i < size; i++) {
                        list.get(i).setType(2);
                    }
                    tv_cleaning.setText("删除");
                    ll_footing.setVisibility(View.INVISIBLE);
                } else {
                    flag = true;
                    for (int i = 0; i < size; i++) {
                        list.get(i).setType(1);
                    }
                    iv_editor.setSelected(false);
                    tv_cleaning.setText("去结算");
                    ll_footing.setVisibility(View.VISIBLE);
                }
                lvShopCarAdapter.notifyDataSetChanged();
                break;
            case R.id.onCircle:
                int size1 = list.size();
                // Clearing select-all unchooses every row; setting it chooses only rows whose
                // state is not "false", so invalid rows are never chosen in bulk.
                if (onCircle.isSelected()) {
                    onCircle.setSelected(false);
                    for (int i = 0; i < size1; i++) {
                        list.get(i).setIsChoose(false);
                    }
                } else {
                    onCircle.setSelected(true);
                    for (int i = 0; i < size1; i++) {
                        if (list.get(i).getState().equals("false")) {
                            list.get(i).setIsChoose(false);
                            Log.e("没选中", list.get(i).getId());
                        } else {
                            list.get(i).setIsChoose(true);
                            Log.e("选中", list.get(i).getId());
                        }
                    }
                }
                lvShopCarAdapter.notifyDataSetChanged();
                // The total is rebuilt from the chosen rows only; for example, 12.5 × 2 plus 3 × 1
                // gives 28.0, shown as 28.00.
                zong = 0;
                falseTotalpirce = 0;
                for (int i = 0; i < size1; i++) {
                    if (list.get(i).isChoose()) {
                        // Price and number are parsed from their string forms, so text that is not
                        // numeric throws NumberFormatException here.
                        double price = Double.valueOf(list.get(i).getPrice().toString());
                        totalpirce = Double.valueOf(list.get(i).getNumber().toString()) * price;
                        zong = zong + totalpirce - falseTotalpirce;
                    } else {
                        tv_toalpirce.setText("合计：¥ 0.00");
                    }
                }
                BigDecimal bd;
                // new BigDecimal(double) keeps the exact binary value, so a sum such as 0.1 + 0.2
                // (0.30000000000000004) is rounded HALF_UP to two places and shown as 0.30.
                bd = new BigDecimal(zong);
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                tv_toalpirce.setText("合计：¥ " + bd);
                break;
            case R.id.tv_cleaning:
                // noneChosen stays true until a chosen item is found, and it decides whether the
                // "nothing chosen" toast is shown.
                noneChosen = true;
                // The first chosen row found triggers one pass that joins every chosen id; the
                // break then leaves the outer loop, so only one order screen is started.
                if (flag) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isChoose()) {
                        noneChosen=false;
                            StringBuilder sb = new StringBuilder();
                            for (int r = 0; r < list.size(); r++) {
                                if (list.get(r).isChoose()) {
                                    sb.append(list.get(r).getId());
                                    sb.append(",");
                                }
                            }
                            // Drops the trailing comma, so chosen ids 5 and 8 give "5,8"; the
                            // builder cannot be empty here because the outer loop already found a
                            // chosen row.
                            sb.deleteCharAt(sb.length() - 1);
                            id = sb.toString();
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            bundle.putString("title", "购物车");
                            bundle.putString("mTitle", "购物车");
                            // The order screen gets the joined ids plus the same text under both
                            // title keys.
                            startActivity(new Intent(getContext(), SureOrderActivity.class).putExtras(bundle));
                            break;
                        }
                    }
                    if (noneChosen) {
                        UtilToast.show(getContext(), "您还没有选择商品");
                    }
                } else {
                        // Edit mode builds the same id string but sends it to GetDeleteShop, and
                        // the rows are pruned only inside its success callback.
                        for (int t = 0; t < list.size(); t++) {
                            if (list.get(t).isChoose()) {
                                noneChosen=false;
                                StringBuilder sb = new StringBuilder();
                                for (int i1 = 0; i1 < list.size(); i1++) {
                                    if (list.get(i1).isChoose()) {
                                        sb.append(list.get(i1).getId());
                                        sb.append(",");
                                    }
                                }
                                sb.deleteCharAt(sb.length() - 1);
                                id = sb.toString();
                                new GetDeleteShop(sb.toString(), new AsyCallBack() {
                                    @Override
                                    public void onSuccess(String toast, int type, Object o) throws Exception {
                                        super.onSuccess(toast, type, o);
                                        // Splits the id field rather than the local builder, then
                                        // drops each row whose id matches one of the parts.
                                        String[] split = id.split(",");
                                        for (int i = 0; i < split.length; i++) {
                                            for (int g = 0; g < list.size(); g++) {
                                                if (split[i].equals(list.get(g).getId())) {
                                                    list.remove(list.get(g));
                                                }
                                            }
                                        }
                                        tv_toalpirce.setText("合计：¥ 0.00");
                                    }

                                    @Override
                                    public void onEnd(String toast, int type) throws Exception {
                                        // Once the delete request ends, the empty view or the list
                                        // controls are shown depending on whether any rows remain,
                                        // and select-all is cleared.
                                        super.onEnd(toast, type);
                                        if (list.size() > 0) {
                                            ll_empty_shopcar.setVisibility(View.INVISIBLE);
                                            sl.setVisibility(View.VISIBLE);
                                            ll_below.setVisibility(View.VISIBLE);
                                            iv_editor.setVisibility(View.VISIBLE);
                                            view1.setVisibility(View.VISIBLE);
                                        } else {
                                            list.clear();
                                            ll_empty_shopcar.setVisibility(View.VISIBLE);
                                            sl.setVisibility(View.INVISIBLE);
                                            ll_below.setVisibility(View.INVISIBLE);
                                            iv_editor.setVisibility(View.INVISIBLE);
                                            view1.setVisibility(View.INVISIBLE);
                                            onCircle.setSelected(false);
                                        }
                                        lvShopCarAdapter.notifyDataSetChanged();
                                        if (onCircle.isSelected()) {
                                            onCircle.setSelected(false);
                                        }
                                    }
                                }).execute(getContext());
                                break;
                            }
                        }

                }
                // Shows the "nothing chosen" toast whenever no chosen row was found, in either
                // mode.
                if (noneChosen) {
                    UtilToast.show(getContext(), "您还没有选择商品");
                }
                break;
        }
    }

    /**
     * Host callback stored by onAttach; the tv_go button passes it 0.
     */
    public interface HomeListner {
        void homelister(int i);
    }

    @Override
    public void onChooseClick(View v) {
        switch (v.getId()) {
            // Both circle ids run the same steps: flip the row's choice, rebuild the total over
            // valid rows, and set select-all only if every valid row is chosen; with no valid rows
            // at all, isAllChoose1 stays true and select-all is set.
            case R.id.iv_edit_circle:
                int tag1 = (int) v.getTag();
                // The view's selected state shows the row's current choice, so a selected circle
                // becomes unchosen and the other way round.
                if (v.isSelected()) {
                    list.get(tag1).setIsChoose(false);
                } else {
                    list.get(tag1).setIsChoose(true);
                }
                lvShopCarAdapter.notifyDataSetChanged();
                boolean isAllChoose1 = true;
                int size1 = list.size();
                zong = 0;
                for (int i = 0; i < size1; i++) {
                    // Rows whose state is not "true" are skipped entirely, so they neither add to
                    // the total nor block select-all.
                    if (list.get(i).getState().equals("true")) {
                        if (list.get(i).isChoose()) {
                            totalpirce = Double.valueOf(list.get(i).getPrice().toString()) * Double.valueOf(list.get(i).getNumber().toString());
                            zong += totalpirce;
                            Log.e("KKKKK", "FFFFF");
                        } else {
                            isAllChoose1 = false;
                            tv_toalpirce.setText("合计：¥ 0.00");
                        }
                    }
                }
                BigDecimal bd1 = new BigDecimal(zong);
                bd1 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);
                tv_toalpirce.setText("合计：¥ " + bd1);
                if (isAllChoose1) {
                    onCircle.setSelected(true);
                } else {
                    onCircle.setSelected(false);
                }

                break;
            case R.id.iv_circle:
                BigDecimal bd;
                int tag = (int) v.getTag();
                if (v.isSelected()) {
                    list.get(tag).setIsChoose(false);
                } else {
                    list.get(tag).setIsChoose(true);
                }
                lvShopCarAdapter.notifyDataSetChanged();
                int size = list.size();
                boolean isAllChoose = true;
                zong = 0;
                for (int i = 0; i < size; i++) {
                    if (list.get(i).getState().equals("true")) {
                        if (list.get(i).isChoose()) {
                            totalpirce = Double.valueOf(list.get(i).getPrice().toString()) * Double.valueOf(list.get(i).getNumber().toString());
                            zong += totalpirce;
                            Log.e("GGGGGGGGGG", "GGGGGGGGG");
                        } else {
                            isAllChoose = false;
                            tv_toalpirce.setText("合计：¥ 0.00");
                        }
                    }
                }
                bd = new BigDecimal(zong);
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                tv_toalpirce.setText("合计：¥ " + bd);
                if (isAllChoose) {
                    onCircle.setSelected(true);
                } else {
                    onCircle.setSelected(false);
                }
                break;
            case R.id.ll_less:
                // The number is lowered locally before the request is sent, and it stops at 1: a
                // count of 3 becomes 2, while a count of 1 stays 1 and the request is still sent.
                int count = Integer.parseInt(list.get((int) v.getTag()).getNumber());
                if (count > 1) {
                    count--;
                }
                list.get((int) v.getTag()).setNumber(String.valueOf(count));
                // The "2" argument is the only difference from the ll_add request below, which
                // passes "1".
                new GetAmount(list.get((int) v.getTag()).getId(), "2", new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        zong = 0;
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            // Unlike the circle handlers, this sum does not check the state, so
                            // any chosen row counts.
                            if (list.get(i).isChoose()) {
                                totalpirce = Double.valueOf(list.get(i).getPrice().toString()) * Double.valueOf(list.get(i).getNumber().toString());
                                zong += totalpirce;
                            } else {
                                tv_toalpirce.setText("合计：¥ 0.00");
                            }
                        }
                        BigDecimal bd = new BigDecimal(zong);
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_toalpirce.setText("合计：¥ " + bd);
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        lvShopCarAdapter.notifyDataSetChanged();
                    }
                }).execute(getContext());

                break;
            case R.id.tv_count:
                // The position goes into the index field for the dialog; on confirm, GetHandMount
                // sends the typed count, and only a successful reply stores it on the row and
                // closes the dialog.
                index = (int) v.getTag();
                new ShopCountDialog(getContext(), list.get(index).getNumber()) {
                    @Override
                    protected void onYesClick(final String count) {
                        new GetHandMount(list.get(index).getId(), count, new AsyCallBack<GetHandMount.Info>() {
                            @Override
                            public void onSuccess(String toast, int type, GetHandMount.Info info) throws Exception {
                                super.onSuccess(toast, type, info);

                                list.get(index).setNumber(count);
                                zong = 0;
                                int size = list.size();
                                for (int i = 0; i < size; i++) {
                                    if (list.get(i).isChoose()) {
                                        totalpirce = Double.valueOf(list.get(i).getPrice().toString()) * Double.valueOf(list.get(i).getNumber().toString());
                                        zong += totalpirce;
                                    } else {
                                        tv_toalpirce.setText("合计：¥ 0.00");
                                    }
                                }
                                BigDecimal bd;
                                bd = new BigDecimal(zong);
                                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                                tv_toalpirce.setText("合计：¥ " + bd);
                                dismiss();
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                // On failure the dialog stays open and a message reports that
                                // stock is short.
                                super.onFail(toast, type);
                                UtilToast.show(getContext(), "库存不足");
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                lvShopCarAdapter.notifyDataSetChanged();
                            }
                        }).execute(getContext());
                    }
                }.show();
                break;

            case R.id.ll_add:
                // Unlike ll_less, the number goes up only after the server accepts the change; the
                // row is looked up again through the view's tag inside the callback.
                new GetAmount(list.get((int) v.getTag()).getId(), "1", new AsyCallBack<GetAmount.Info>() {
                    @Override
                    public void onSuccess(String toast, int type, GetAmount.Info info) throws Exception {
                        super.onSuccess(toast, type, info);
                        ShopCarBean shopCarBean = list.get((int) v.getTag());
                        String number = shopCarBean.getNumber();
                        int count = Integer.parseInt(number);
                        count++;
                        list.get((int) v.getTag()).setNumber(String.valueOf(count));
                        zong = 0;
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            if (list.get(i).isChoose()) {
                                totalpirce = Double.valueOf(list.get(i).getPrice().toString()) * Double.valueOf(list.get(i).getNumber().toString());
                                zong += totalpirce;
                            } else {
                                tv_toalpirce.setText("合计：¥ 0.00");
                            }
                        }
                        BigDecimal bd;
                        bd = new BigDecimal(zong);
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_toalpirce.setText("合计：¥ " + bd);
                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        // A failed add leaves the number as it was and shows the stock-shortage
                        // message.
                        UtilToast.show(getContext(), "库存不足");
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        lvShopCarAdapter.notifyDataSetChanged();
                    }
                }).execute(getContext());
                break;

            default:
                break;
        }
    }

    /**
     * Formats the refresh label as month-day hour:minute, for example 03-07 14:05.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private String formatDateTime(long time) {
        // A zero time gives an empty label; setLastUpdateTime passes the current time, so it never
        // takes this branch.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lv_shop_car.setLastUpdatedLabel(text);
    }

    /**
     * A non-static inner class, so each instance is tied to the fragment that created it, as the
     * one in refreshListener is.
     */
    public abstract class RefreshListener {
        public abstract void refresh();
    }
}
