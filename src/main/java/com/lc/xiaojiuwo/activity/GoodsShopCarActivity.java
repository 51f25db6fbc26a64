/*
 * Shows the user's shopping cart as a paged pull-to-refresh list: GetShopCart loads rows into one
 * shared ShopCarBean list, and LvShopCarAdapter draws that same list and reports row taps back
 * through onChooseClick. Every quantity or selection change recomputes the running total zong from
 * the chosen rows' price times number and shows it rounded to two places. The flag field switches
 * between checkout mode (rows typed 1, the bottom button opens SureOrderActivity with the chosen
 * ids) and edit mode (rows typed 2, the button deletes them through GetDeleteShop). Each load
 * resets the selection and reapplies the current mode to every row, and it needs initView to have
 * created the views and the adapter first.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.LvShopCarAdapter;
import com.lc.xiaojiuwo.conn.GetAmount;
import com.lc.xiaojiuwo.conn.GetDeleteShop;
import com.lc.xiaojiuwo.conn.GetHandMount;
import com.lc.xiaojiuwo.conn.GetShopCart;
import com.lc.xiaojiuwo.dialog.DeleteShiXiaoDialog;
import com.lc.xiaojiuwo.dialog.ShopCountDialog;
import com.lc.xiaojiuwo.fragment.ShopDetaiFragment;
import com.lc.xiaojiuwo.model.ShopCarBean;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 购物车界面
 *
 */
public class GoodsShopCarActivity extends BaseActivity implements View.OnClickListener, LvShopCarAdapter.OnChooseClickListener {

    /**
     * The list that shows the cart and drives pull-down reload and pull-up paging.
     */
    private PullToRefreshListView lv_shop_car;
    private PullToRefreshListView lv_shop_car_editor;
    private LvShopCarAdapter lvShopCarAdapter;
    /**
     * The same instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged to reach the screen.
     */
    private List<ShopCarBean> list = new ArrayList<ShopCarBean>();
    private TextView tv_go, tv_toalpirce, tv_cleaning;
    private LinearLayout ll_footing, ll_empty_shopcar, ll_below,sl;
    private RelativeLayout rl_title;
    private ImageView iv_editor, onCircle,img_back;

    /**
     * true means checkout mode and false means edit mode; the load callback reads it to type the
     * new rows.
     */
    private Boolean flag = true;
    /**
     * Running total of the chosen rows, reset to 0 and summed from scratch on each recompute
     * rather than adjusted by the change.
     */
    private double zong = 0;

    /**
     * Holds only the latest row's price times number during a recompute, not the cart total.
     */
    private double totalpirce;
    /**
     * id keeps the comma-joined ids of the last checkout or delete; the delete callback splits it
     * again.
     */
    private String id, listid;
    /**
     * Row position opened in the count dialog, kept in a field so the dialog and request callbacks
     * can read it later.
     */
    private int index;
    private View view1;

    /**
     * Stays 1 here; pull-up paging sets getShopCart.page from pageInfo instead.
     */
    private int page = 1;

    /**
     * Last successful response, null after an empty load; pull-up uses its page and totalpage to
     * decide whether another page exists.
     */
    private GetShopCart.Info pageInfo;
    /**
     * Stays true through the bottom-button handler only if no chosen row was found.
     */
    private boolean istrue = true;
    
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shopcar);
        // The views and the adapter must exist before the request, since its callback writes to
        // both.
        initView();

        flag = true;
        getShopCart.uid = BaseApplication.BasePreferences.readUID();
        getShopCart.page = page;
        getShopCart.execute(context);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private GetShopCart getShopCart = new GetShopCart(new AsyCallBack<GetShopCart.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetShopCart.Info info) throws Exception {
            super.onSuccess(toast, type, info);

            pageInfo = info;
            if (info != null) {
                // The pull handlers pass 0 for pull-down and 1 for pull-up, so page 1 replaces the
                // rows and later pages are appended; a second page of 10 after 10 rows gives 20.
                if (type == 0) {
                    list.clear();
                }
                list.addAll(info.list);

                lvShopCarAdapter.notifyDataSetChanged();

                ll_empty_shopcar.setVisibility(View.INVISIBLE);
                sl.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                ll_below.setVisibility(View.VISIBLE);
                iv_editor.setVisibility(View.VISIBLE);
                // Every successful load clears the chosen rows and the select-all state and shows a
                // zero total, so they never describe rows that have just been replaced.
                onCircle.setSelected(false);
                tv_cleaning.setText("去结算");
                ll_footing.setVisibility(View.VISIBLE);
                onCircle.setSelected(false);
                tv_toalpirce.setText("合计：¥ 0.00");
                int size = list.size();
                // In edit mode the new rows get type 2 and the total footer stays hidden, matching
                // what the edit toggle would have done; both branches unchoose every row.
                if (!flag) {
                    iv_editor.setSelected(true);
                    for (int i = 0; i < size; i++) {
                        list.get(i).setType(2);
                        list.get(i).setIsChoose(false);
                    }
                    tv_cleaning.setText("删除");
                    ll_footing.setVisibility(View.INVISIBLE);

                } else {
                    for (int i = 0; i < size; i++) {
                        list.get(i).setType(1);
                        list.get(i).setIsChoose(false);
                    }
                    iv_editor.setSelected(false);
                    tv_cleaning.setText("去结算");
                    ll_footing.setVisibility(View.VISIBLE);

                }


            } else {
                list.clear();
                lvShopCarAdapter.notifyDataSetChanged();
                ll_empty_shopcar.setVisibility(View.VISIBLE);
                sl.setVisibility(View.INVISIBLE);
                ll_below.setVisibility(View.INVISIBLE);
                iv_editor.setVisibility(View.INVISIBLE);
                view1.setVisibility(View.INVISIBLE);
                onCircle.setSelected(false);

            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            list.clear();
            lvShopCarAdapter.notifyDataSetChanged();
            ll_empty_shopcar.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
            sl.setVisibility(View.GONE);
            ll_below.setVisibility(View.GONE);
            iv_editor.setVisibility(View.GONE);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            lv_shop_car.onPullUpRefreshComplete();
            lv_shop_car.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });

    private void initView() {
    	img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		img_back.setVisibility(View.VISIBLE);
        sl = (LinearLayout) findViewById(R.id.sl);
        view1 = findViewById(R.id.view1);

        ll_below = (LinearLayout) findViewById(R.id.ll_below);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        ll_empty_shopcar = (LinearLayout) findViewById(R.id.ll_empty_shopcar);
        BaseApplication.BasePreferences.setIsShopcar(true);
        tv_toalpirce = (TextView) findViewById(R.id.tv_toalpirce);
        tv_toalpirce.setOnClickListener(this);
        onCircle = (ImageView) findViewById(R.id.onCircle);
        ll_footing = (LinearLayout) findViewById(R.id.ll_footing);
        tv_cleaning = (TextView) findViewById(R.id.tv_cleaning);
        tv_cleaning.setText("去结算");
        tv_cleaning.setOnClickListener(this);
        tv_go = (TextView) findViewById(R.id.tv_go);
        tv_go.setOnClickListener(this);

        lv_shop_car_editor = (PullToRefreshListView) findViewById(R.id.lv_shop_car_editor);

        lv_shop_car = (PullToRefreshListView) findViewById(R.id.lv_shop_car);
        // Pull-down reload and pull-up paging are on, but automatic loading at the bottom is off,
        // so a new page comes only from an explicit pull.
        lv_shop_car.setPullRefreshEnabled(true);//是否可以下拉刷新
        lv_shop_car.setScrollLoadEnabled(false);//是否滚动到底自动加载可用
        lv_shop_car.setPullLoadEnabled(true);
        lv_shop_car.getRefreshableView().setVerticalScrollBarEnabled(false);
        lv_shop_car.getRefreshableView().setDividerHeight(1);
        lv_shop_car.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_shop));
        
        lvShopCarAdapter = new LvShopCarAdapter(context, list);
        lv_shop_car.getRefreshableView().setAdapter(lvShopCarAdapter);
        lvShopCarAdapter.setOnChooseClickListener(this);

        // Stored in a static field so other screens can ask for a reload; the listener re-requests
        // with the stored uid and page 1 through the single-argument execute.
        refreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                getShopCart.uid = BaseApplication.BasePreferences.readUID();
                getShopCart.page = page;
                getShopCart.execute(context);
            }
        };


        iv_editor = (ImageView) findViewById(R.id.iv_editor);
        iv_editor.setOnClickListener(this);
        onCircle.setOnClickListener(this);

        lv_shop_car.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 1 with type 0, so the callback clears the
                // list before adding.
                getShopCart.page = 1;
                getShopCart.execute(context, false,0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: page 2 of 3 requests page 3 with type 1 for appending; on page 3 of 3
                // no request is sent, so the indicators are stopped here because onEnd will not
                // run.
                if (pageInfo != null && pageInfo.page < pageInfo.totalpage) {
                    getShopCart.page = pageInfo.page + 1;
                    getShopCart.execute(context, false,1);
                } else {
                    Toast.makeText(context, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    lv_shop_car.onPullUpRefreshComplete();
                    lv_shop_car.onPullDownRefreshComplete();
                }
            }
        });


        lv_shop_car.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows whose state is "true" open the detail screen with their gid; the
                // detail fragment's refresh hook is called too when one is registered.
                if (list.get(position).getState().equals("true")) {
                    startActivity(new Intent(context, ShopDetaiActivity.class).putExtra("gid", list.get(position).getGid()));
                    if (ShopDetaiFragment.onReFresh!=null){
                    ShopDetaiFragment.onReFresh.onRefresh();
                    }
                } else {
                    UtilToast.show(context, "该商品已失效");
                }

            }
        });

        lv_shop_car.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // The long press acts only on rows whose state is "false"; the confirm dialog
                // deletes that single row.
                if (list.get(position).getState().equals("false")) {
                    new DeleteShiXiaoDialog(context) {
                        @Override
                        protected void onSure() {

                            // The delete request is sent with an empty callback, and the row is
                            // removed from the list at once, without waiting for its result.
                            new GetDeleteShop(list.get(position).getId(),new AsyCallBack() {
                            }).execute(getContext());
                            list.remove(position);
                            lvShopCarAdapter.notifyDataSetChanged();
                        }
                    }.show();

                }
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });

    }

    public interface HomeListner {
        public void homelister(int postion);
    }

    public static RefreshListener refreshListener;

    /**
     * Re-runs the cart request with whatever uid and page getShopCart last held.
     */
    public void onRefrsh() {
        getShopCart.execute(context);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        	case R.id.img_back:
                this.finish();
                break;
            case R.id.tv_go:
                startActivity(new Intent(context, NavigationActivity.class));
                break;
            // Flips between checkout and edit mode: rows get type 2 or 1, the button text changes,
            // and the total footer hides in edit mode; unlike a load, this keeps the current
            // selection.
            case R.id.iv_editor:
                int size = list.size();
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
            // Select-all: turning it on chooses only rows whose state is not "false", turning it
            // off unchooses every row, then the total is recomputed from the chosen rows.
            case R.id.onCircle:

                int size1 = list.size();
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
                        } else {
                            list.get(i).setIsChoose(true);
                        }
                    }
                }
                lvShopCarAdapter.notifyDataSetChanged();

                // Example: chosen rows 12.5 x 2 and 3 x 1 give zong 28.0, shown as 28.00.
                zong = 0;
                for (int i = 0; i < size1; i++) {

                    if (list.get(i).isChoose()) {

                        double price = Double.valueOf(list.get(i).getPrice().toString());
                        double number = Double.valueOf(list.get(i).getNumber().toString());

                        totalpirce = price * number;

                        zong = zong + totalpirce;

                    } else {
                        // This zero text is always overwritten by the total set after the loop.
                        tv_toalpirce.setText("合计：¥ 0.00");
                    }
                }
                BigDecimal bd = new BigDecimal(zong);
                // new BigDecimal(double) keeps the exact binary value of the double, so it is
                // rounded here to two places before display.
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                tv_toalpirce.setText("合计：¥ " + bd);
                
                break;
            // In checkout mode the first chosen row found triggers one pass that joins all chosen
            // ids and opens the order screen; the break then leaves the outer loop.
            case R.id.tv_cleaning:
                istrue = true;
                if (flag) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isChoose()) {
                            istrue = false;
                            StringBuilder sb = new StringBuilder();
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).isChoose()) {
                                    sb.append(list.get(j).getId()).append(",");
                                }
                            }
                            // Drops the trailing comma, so "12,15," becomes "12,15"; the outer
                            // loop already found a chosen row, so the builder holds at least one
                            // id.
                            sb.deleteCharAt(sb.length() - 1);
                            id = sb.toString();
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            bundle.putString("title", "购物车");
                            bundle.putString("mTitle", "购物车");
                            startActivity(new Intent(context, SureOrderActivity.class).putExtras(bundle));
                            break;
                        }

                    }
                    // istrue is still true only when no row in the list was chosen.
                    if (istrue) {
                        UtilToast.show(context, "您还没有选择商品");
                    }
                } else {
                    // In edit mode the chosen ids are joined the same way and sent in one delete
                    // request.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isChoose()) {
                            istrue = false;
                            StringBuilder sb = new StringBuilder();
                            for (int k = 0; k < list.size(); k++) {
                                if (list.get(k).isChoose()) {
                                    sb.append(list.get(k).getId()).append(",");
                                }
                            }
                            sb.deleteCharAt(sb.length() - 1);
                            id = sb.toString();
                            new GetDeleteShop(sb.toString(),new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    super.onSuccess(toast, type, o);

                                    // Removes each row whose id matches one of the deleted ids;
                                    // "12,15" removes the rows with ids 12 and 15.
                                    String[] split = id.split(",");
                                    for (int i1 = 0; i1 < split.length; i1++) {
                                        for (int j = 0; j < list.size(); j++) {
                                            if (split[i1].equals(list.get(j).getId())) {
                                                list.remove(list.get(j));

                                            }

                                        }
                                    }
                                    tv_toalpirce.setText("合计：¥ 0.00");


                                }

                                @Override
                                public void onEnd(String toast, int type) throws Exception {
                                    super.onEnd(toast, type);

                                    // After the delete, shows the list or the empty layout
                                    // depending on whether rows remain, redraws, and clears
                                    // select-all.
                                    if (list.size() > 0) {
                                        ll_empty_shopcar.setVisibility(View.INVISIBLE);
                                        sl.setVisibility(View.VISIBLE);
                                        ll_below.setVisibility(View.VISIBLE);
                                        iv_editor.setVisibility(View.VISIBLE);
										view1.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_empty_shopcar.setVisibility(View.VISIBLE);
                                        sl.setVisibility(View.INVISIBLE);
                                        ll_below.setVisibility(View.INVISIBLE);
                                        iv_editor.setVisibility(View.INVISIBLE);
										view1.setVisibility(View.GONE);
                                    }
                                    lvShopCarAdapter.notifyDataSetChanged();
                                    if (onCircle.isSelected()) {
                                        onCircle.setSelected(false);
                                    }
                                }
                            }).execute(context);
                            break;
                        }

                    }

                }
                if (istrue) {
                    UtilToast.show(context, "您还没有选择商品");
                }
                break;
        }
    }


    /**
     * The adapter reports row taps here; the code reads the tapped row's position from the view
     * tag as an Integer.
     */
    @Override
    public void onChooseClick(View v) {
        switch (v.getId()) {
            // Asks the server to add one with type "1"; the local number only grows after success,
            // and a failure shows the out-of-stock message.
            case R.id.ll_add:
                String type = "1";

                new GetAmount(list.get((Integer) v.getTag()).getId(), type, new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);

                        // Example: number "2" becomes "3", then the chosen rows' total is
                        // recomputed.
                        ShopCarBean shopCarBean = list.get((Integer) v.getTag());
                        String number = shopCarBean.getNumber();
                        int count = Integer.parseInt(number);
                        count++;
                        list.get((Integer) v.getTag()).setNumber(String.valueOf(count));
                        int size = list.size();
                        zong = 0;
                        for (int i = 0; i < size; i++) {

                            if (list.get(i).isChoose()) {

                                double price = Double.valueOf(list.get(i).getPrice().toString());
                                double num = Double.valueOf(list.get(i).getNumber().toString());

                                totalpirce = price * num;

                                zong = zong + totalpirce;

                            } else {
                                tv_toalpirce.setText("合计：¥ 0.00");
                            }
                        }
                        BigDecimal bd = new BigDecimal(zong);
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_toalpirce.setText("合计：¥ " + bd);

                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                        UtilToast.show(context, "库存不足");
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        lvShopCarAdapter.notifyDataSetChanged();
                    }
                }).execute(context);


                break;
            // The number is lowered before the request is sent and never goes below 1: 3 becomes
            // 2, but 1 stays 1; type "2" asks the server for the decrease.
            case R.id.ll_less: {
                int i = Integer.parseInt(list.get((Integer) v.getTag()).getNumber());

                if (i > 1) {
                    i--;
                }

                list.get((Integer) v.getTag()).setNumber(String.valueOf(i));
                String t = "2";
                new GetAmount( list.get((Integer) v.getTag()).getId(), t, new AsyCallBack() {

                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);


                        // Once the decrease succeeds, the total is recomputed from the updated
                        // number.
                        int size = list.size();
                        zong = 0;
                        for (int i = 0; i < size; i++) {

                            if (list.get(i).isChoose()) {

                                double price = Double.valueOf(list.get(i).getPrice().toString());
                                double num = Double.valueOf(list.get(i).getNumber().toString());

                                totalpirce = price * num;

                                zong = zong + totalpirce;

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
                }).execute(context);

                break;
            }
            // Flips the choice of this row from the circle's current selected state, then
            // recomputes the total over rows whose state is "true" only.
            case R.id.iv_circle:
                int position = (Integer) v.getTag();

                if (v.isSelected()) {
                    list.get(position).setIsChoose(false);
                } else {
                    list.get(position).setIsChoose(true);

                }
                lvShopCarAdapter.notifyDataSetChanged();

                int zongSize = list.size();
                boolean isAllChoose = true;
                zong = 0;

                // Rows whose state is not "true" neither add to the total nor clear the select-all
                // flag, so all valid rows chosen turns select-all on even if invalid rows remain.
                for (int i = 0; i < zongSize; i++) {
                    if (list.get(i).getState().equals("true")) {
                        if (list.get(i).isChoose()) {

                            totalpirce = Double.valueOf(list.get(i).getPrice().toString()) * Double.valueOf(list.get(i).getNumber().toString());

                            zong = zong + totalpirce;


                        } else {
                            isAllChoose = false;
                            // This text is always overwritten by the total set after the loop.
                            tv_toalpirce.setText("合计：¥ 00.00");
                        }


                    }
                }
                BigDecimal bd11 = new BigDecimal(zong);
                bd11 = bd11.setScale(2, BigDecimal.ROUND_HALF_UP);
                tv_toalpirce.setText("合计：¥ " + bd11);


                if (isAllChoose) {
                    onCircle.setSelected(true);
                } else {
                    onCircle.setSelected(isAllChoose);
                }
                break;
            // The same choose-and-recount logic for the circle shown in edit mode.
            case R.id.iv_edit_circle:
                int tag = (int) v.getTag();
                if (v.isSelected()) {
                    list.get(tag).setIsChoose(false);
                } else {
                    list.get(tag).setIsChoose(true);
                }
                lvShopCarAdapter.notifyDataSetChanged();

                boolean isAllChoose1 = true;
                zong = 0;

                int zongSize1 = list.size();

                for (int k = 0; k < zongSize1; k++) {
                    if (list.get(k).getState().equals("true")) {
                        if (list.get(k).isChoose()) {

                            totalpirce = Double.valueOf(list.get(k).getPrice().toString()) * Double.valueOf(list.get(k).getNumber().toString());
                            zong = zong + totalpirce;


                        } else {
                            isAllChoose1 = false;
                            tv_toalpirce.setText("合计：¥ 00.00");
                        }
                    }
                }
                BigDecimal bd1 = new BigDecimal(zong);
                bd1 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);
                tv_toalpirce.setText("合计：¥ " + bd1);


                // Example: two valid rows both chosen plus one invalid row turns select-all on;
                // unchoosing either valid row turns it off.
                if (isAllChoose1) {
                    onCircle.setSelected(true);
                } else {
                    onCircle.setSelected(false);
                }
                break;
            // Opens a dialog seeded with the row's current number; the chosen count goes to the
            // server through GetHandMount.
            case R.id.tv_count:
                index = (Integer) v.getTag();
                new ShopCountDialog(context,
                        list.get(index).getNumber()) {
                    @Override
                    protected void onYesClick(final String count) {
                        new GetHandMount(list.get(index).getId(),
                                count, new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                super.onSuccess(toast, type, o);
                                // The local number changes only after success, then the total is
                                // recomputed and the dialog closed; on failure the dialog stays
                                // open and shows the out-of-stock message.
                                list.get(index).setNumber(count);
                                zong = 0;
                                int size = list.size();
                                for (int i = 0; i < size; i++) {

                                    if (list.get(i).isChoose()) {

                                        double price = Double.valueOf(list.get(i).getPrice().toString());
                                        double number = Double.valueOf(list.get(i).getNumber().toString());

                                        totalpirce = price * number;

                                        zong = zong + totalpirce;

                                    } else {
                                        tv_toalpirce.setText("合计：¥ 0.00");
                                    }


                                }
                                BigDecimal bd = new BigDecimal(zong);
                                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                                tv_toalpirce.setText("合计：¥ " + bd);

                                dismiss();
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                super.onFail(toast, type);
                                UtilToast.show(getContext(), "库存不足");
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                super.onEnd(toast, type);
                                // Redraws the list whether the request succeeded or failed.
                                lvShopCarAdapter.notifyDataSetChanged();
                            }
                        }).execute(getContext());
                    }
                }.show();

                break;

        }

    }
    
    /**
     * A time of 0 gives an empty label; any other value is formatted as month-day hour:minute with
     * mDateFormat.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Uses the current time as the list's last-updated label, called after each cart request ends.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lv_shop_car.setLastUpdatedLabel(text);
    }

    /**
     * A non-static inner class, so every instance holds this activity; it is created in initView
     * and kept in the static refreshListener.
     */
    public abstract class RefreshListener {
        public abstract void refresh();
    }
    
}
