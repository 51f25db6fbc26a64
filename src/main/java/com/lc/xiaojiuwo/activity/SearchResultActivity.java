/*
 * Shows the goods found for a keyword and lets the user re-sort, filter, page and switch the
 * layout of the results. One GetGoodList request object serves every query. onCreate seeds it from
 * the intent and stored preferences. Each sort choice, the filter confirm, paging and the search
 * button then overwrite some of its fields and execute it again, and its callback fills the list
 * behind the GoodsAdapter. Fields persist between requests, so any field an action leaves alone
 * keeps its last value. The filter tab chains popups: GetScreenList fills the filter rows, a row
 * tap loads that row's options through GetScreenDetails into a price or detail popup, and the
 * chosen option becomes that row's label, which the confirm button later joins into cid.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.GoodsAdapter;
import com.lc.xiaojiuwo.adapter.ScreenBaseAdapter;
import com.lc.xiaojiuwo.adapter.ScreenDetailAdapter;
import com.lc.xiaojiuwo.conn.GetGoodList;
import com.lc.xiaojiuwo.conn.GetScreenDetails;
import com.lc.xiaojiuwo.conn.GetScreenList;
import com.lc.xiaojiuwo.popwindow.ScreenCommodityDetailPopwindow;
import com.lc.xiaojiuwo.popwindow.ScreenCommodityPopwindow;
import com.lc.xiaojiuwo.popwindow.ScreenPricePopupWindow;
import com.lc.xiaojiuwo.popwindow.ZongHePopwindow;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the filter popup as its OnScreenCommodityListener, whose Screen and ScreenPrice
 * methods below write a chosen option or a typed price range into a filter row.
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener, ScreenCommodityPopwindow.OnScreenCommodityListener {
    private XRecyclerView recyclerview;
    private GoodsAdapter goodsAdapter;
    /**
     * Backing list shared with goodsAdapter; a type-0 response replaces its contents and other
     * types append, and the tab handlers also clear it by hand before querying.
     */
    private List<GetGoodList.GoodList> list = new ArrayList<>();
    private ImageView img_change;
    /**
     * "1" means the two-column grid and "2" the single-column list; img_change toggles it, and
     * initView's closing call already flips it once, so the screen opens as a list.
     */
    private String lookType = "1";
    private LinearLayoutManager layoutManager;
    private GridLayoutManager gridLayoutManager;
    private RelativeLayout rl_general;
    private RelativeLayout rl_sales;
    private RelativeLayout rl_price;
    private RelativeLayout rl_filter;
    private EditText et_search;
    private TextView tv_general;
    private TextView tv_sales;
    private TextView tv_price;
    private TextView tv_filter;
    private ImageView img_price;
    private View line_general;
    private View line_sales;
    private View line_price;
    private View line_filter;
    private ZongHePopwindow mZonghePopWindow;
    private LinearLayout ll_pop;
    private View mZonghePopView;
    /**
     * Either 1 or 2: which cost order the next price-tab tap asks for. With 1 the tap sends cost
     * "2" and moves to 2; with 2 it sends cost "1" and moves back. Every other tab resets it to 1.
     */
    private int price_tag = 1;
    private GetScreenDetails getScreenDetails;
    private ImageView img_find;
    /**
     * Last successful GetGoodList response, whose totalpage bounds paging; while it is still null,
     * onLoadMore only stops the spinners.
     */
    private GetGoodList.GoodInfo info;
    /**
     * Price-filter mode sent as costtype on filter confirm: "1" after picking a listed price
     * option, "2" after a typed range with both ends, "3" after a range with one end. It starts
     * empty and is never cleared.
     */
    private String cost_tag = "";
    /**
     * Mirrors getGoodList.page and is reset to 1 by every new query: refresh, a new keyword, each
     * sort and the filter confirm.
     */
    private int page = 1;
    /**
     * "1" when the intent's search extra is "1", else empty; used as the type of the filter-row
     * request.
     */
    private String search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        // Category id from the intent narrows the first query; a typed search later clears it.
        getGoodList.deertype_id = getIntent().getStringExtra("cid");
        // With search "1" the first query carries no bid; otherwise bid is the stored CId, the
        // same value the filter requests use.
        if (getIntent().getStringExtra("search").equals("1")) {
            search = "1";
            getGoodList.bid = "";
        } else {
            search = "";
            getGoodList.bid = BaseApplication.BasePreferences.readCId();
        }
        getGoodList.uid = BaseApplication.BasePreferences.readUID();
        getGoodList.keyword = getIntent().getStringExtra("keyword");
        Log.e("dr", search);
        // Must run before the icon is set below and before the first query, because it looks up
        // img_price and builds the adapter the response is shown through.
        initView();

        // The price tab starts at state 1 with its neutral icon, so its first tap asks for cost
        // "2".
        price_tag = 1;
        img_price.setImageResource(R.mipmap.jiegegg);

        // First page of results for the intent's keyword; page is still 1 from construction.
        getGoodList.execute(context);

        // Asks SearchActivity, through the app callback registry, to refresh its list; any
        // exception from the lookup or the call is printed and ignored, so the results still load.
        try {
            ((SearchActivity.CallBack) getAppCallBack(SearchActivity.class)).RefreshList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views, wires the click and paging listeners and sets the default tab colours. It
     * ends by calling onClick(img_change), which flips lookType from "1" to "2" and so replaces
     * the grid set first with the single-column list and adapter type 0.
     */
    private void initView() {
        recyclerview = (XRecyclerView) findViewById(R.id.recyclerview);

        layoutManager = new LinearLayoutManager(this);
        // Both managers are kept so img_change can swap between them without rebuilding; the grid
        // has two columns.
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        goodsAdapter = new GoodsAdapter(context, list);
        goodsAdapter.setType(1);
        recyclerview.setAdapter(goodsAdapter);
        recyclerview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerview.setLoadingMoreProgressStyle(7);

        // Refresh and load-more reuse getGoodList with whatever filters are already set. Refresh
        // passes 0 as the last execute argument and load-more passes 1, the value onSuccess checks
        // as type to replace or append.
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                page = 1;
                // Refresh turns load-more back on and requests page 1 again.
                recyclerview.setLoadingMoreEnabled(true);
                getGoodList.page = 1;
                getGoodList.execute(SearchResultActivity.this, false, 0);
            }

            @Override
            public void onLoadMore() {

                // Requests the next page only while more exist: with page 2 and totalpage 3 it
                // asks for page 3 and sets page to 3, and the next call fails 3 < 3 and only stops
                // the spinners.
                if (null != info && page < info.totalpage) {
                    getGoodList.page = page + 1;
                    getGoodList.execute(SearchResultActivity.this, false, 1);
                    page = page + 1;
                } else {
                    // Both spinners are stopped here because no request is sent whose onEnd would
                    // stop them.
                    recyclerview.refreshComplete();
                    recyclerview.loadMoreComplete();
                }
            }
        });

        img_change = (ImageView) findViewById(R.id.img_change);
        img_change.setOnClickListener(this);
        img_find = (ImageView) findViewById(R.id.img_find);
        img_find.setOnClickListener(this);
        rl_general = (RelativeLayout) findViewById(R.id.rl_general);
        rl_general.setOnClickListener(this);
        rl_sales = (RelativeLayout) findViewById(R.id.rl_sales);
        rl_sales.setOnClickListener(this);
        rl_price = (RelativeLayout) findViewById(R.id.rl_price);
        rl_price.setOnClickListener(this);
        rl_filter = (RelativeLayout) findViewById(R.id.rl_filter);
        rl_filter.setOnClickListener(this);

        // Shows the intent's keyword and puts the cursor after its last character.
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setText(getIntent().getStringExtra("keyword"));
        et_search.setSelection(et_search.getText().toString().length());
        tv_general = (TextView) findViewById(R.id.tv_general);
        tv_sales = (TextView) findViewById(R.id.tv_sales);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_filter = (TextView) findViewById(R.id.tv_filter);

        line_general = findViewById(R.id.line_general);
        line_sales = findViewById(R.id.line_sales);
        line_price = findViewById(R.id.line_price);
        line_filter = findViewById(R.id.line_filter);

        img_price = (ImageView) findViewById(R.id.img_price);
        ll_pop = (LinearLayout) findViewById(R.id.ll_pop);
        //默认状态颜色
        tv_general.setTextColor(getResources().getColor(R.color.colorTextBlue));
        tv_sales.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
        tv_price.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
        tv_filter.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
        //默认line默认线
        line_general.setVisibility(View.VISIBLE);
        line_sales.setVisibility(View.INVISIBLE);
        line_price.setVisibility(View.INVISIBLE);
        line_filter.setVisibility(View.INVISIBLE);

        // The position this adapter reports is taken as one past the index into list, hence
        // position - 1; that item's id goes to the detail screen as gid.
        goodsAdapter.setOnItemClickListener(new GoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(SearchResultActivity.this, ShopDetaiActivity.class).putExtra("gid", list.get(position - 1).id));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        onClick(img_change);
    }

    /**
     * Loads the filter rows. A success replaces list_select and refreshes sbaseAdapter, which
     * ShowScreenCommodityPopwindow builds over that same list; did and type are set before each
     * request.
     */
    private GetScreenList getScreenList = new GetScreenList(new AsyCallBack<GetScreenList.ScreenInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetScreenList.ScreenInfo s) throws Exception {
            list_select.clear();
            list_select.addAll(s.screenList);
            sbaseAdapter.notifyDataSetChanged();
        }

    });

    /**
     * Handles the four tabs, the search button and the layout toggle. Each tab colours its own
     * label blue, shows only its own underline, hides the keyboard and clears the search box's
     * focus before acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_general:
                tv_general.setTextColor(getResources().getColor(R.color.colorTextBlue));
                tv_sales.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
                tv_price.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
                tv_filter.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
                // Leaving the price tab resets its icon and state, so returning to it starts at
                // cost "2" again.
                img_price.setImageResource(R.mipmap.jiegegg);
                price_tag = 1;
                line_general.setVisibility(View.VISIBLE);
                line_sales.setVisibility(View.INVISIBLE);
                line_price.setVisibility(View.INVISIBLE);
                line_filter.setVisibility(View.INVISIBLE);
                hideKeybord();
                et_search.clearFocus();
                // The general tab sends no query itself; a choice in its popup does.
                showZonghePopwindow();
                break;
            case R.id.rl_sales:
                tv_general.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
                tv_sales.setTextColor(getResources().getColor(R.color.colorTextBlue));
                tv_price.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
                tv_filter.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
                img_price.setImageResource(R.mipmap.jiegegg);
                price_tag = 1;
                page = 1;
                getGoodList.page = page;
                line_general.setVisibility(View.INVISIBLE);
                line_sales.setVisibility(View.VISIBLE);
                line_price.setVisibility(View.INVISIBLE);
                line_filter.setVisibility(View.INVISIBLE);
                hideKeybord();
                et_search.clearFocus();
                // Dropping the popup makes the next general-tab tap build a fresh ZongHePopwindow
                // and view.
                if (mZonghePopWindow != null) {
                    mZonghePopWindow = null;
                }
                // Sales order replaces any type or cost order, since all three fields ride on
                // every later request until changed.
                getGoodList.sales = "1";
                getGoodList.type = "";
                getGoodList.cost = "";
                // Emptied before the query, which refills it from page 1.
                list.clear();
                getGoodList.execute(context);
                break;
            case R.id.rl_price:
                tv_general.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
                tv_sales.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
                tv_price.setTextColor(getResources().getColor(R.color.colorTextBlue));
                tv_filter.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
                line_general.setVisibility(View.INVISIBLE);
                line_sales.setVisibility(View.INVISIBLE);
                line_price.setVisibility(View.VISIBLE);
                line_filter.setVisibility(View.INVISIBLE);
                hideKeybord();
                et_search.clearFocus();
                if (mZonghePopWindow != null) {
                    mZonghePopWindow = null;
                }
                // Each tap flips the order: from the reset state, taps give cost "2", "1", "2" in
                // turn, each with its own icon and a fresh first page.
                if (price_tag == 1) {
                    img_price.setImageResource(R.mipmap.jiage_s);
                    price_tag = 2;
                    page = 1;
                    getGoodList.page = page;
                    getGoodList.cost = "2";
                    getGoodList.type = "";
                    getGoodList.sales = "";
                    list.clear();
                    getGoodList.execute(context);
                } else if (price_tag == 2) {
                    img_price.setImageResource(R.mipmap.jiage_x);
                    price_tag = 1;
                    page = 1;
                    getGoodList.page = page;
                    getGoodList.cost = "1";
                    getGoodList.type = "";
                    getGoodList.sales = "";
                    list.clear();
                    getGoodList.execute(context);
                }
                break;
            case R.id.rl_filter:
                tv_general.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
                tv_sales.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
                tv_price.setTextColor(getResources().getColor(R.color.colorTextTitleMenu));
                tv_filter.setTextColor(getResources().getColor(R.color.colorTextBlue));
                img_price.setImageResource(R.mipmap.jiegegg);
                price_tag = 1;
                line_general.setVisibility(View.INVISIBLE);
                line_sales.setVisibility(View.INVISIBLE);
                line_price.setVisibility(View.INVISIBLE);
                line_filter.setVisibility(View.VISIBLE);
                hideKeybord();
                et_search.clearFocus();
                if (mZonghePopWindow != null) {
                    mZonghePopWindow = null;
                }
                ShowScreenCommodityPopwindow();
                break;
            case R.id.img_find:
                // A blank entry only shows a prompt and sends nothing.
                if (et_search.getText().toString().trim().equals("")) {
                    UtilToast.show(context, "请输入商品");
                } else {
                    // A typed search clears bid, cid and deertype_id, so it is not narrowed by the
                    // category from the intent or by an earlier filter. The sort fields are left
                    // as they are; paging starts again at page 1.
                    page = 1;
                    getGoodList.page = page;
                    getGoodList.bid = "";
                    getGoodList.cid = "";
                    getGoodList.deertype_id = "";
                    // Keeps the filter-row request's type in step with search for the next time
                    // the filter tab opens.
                    getScreenList.type = search;
                    getGoodList.keyword = et_search.getText().toString().trim();
                    getGoodList.execute(context);
                    hideKeybord();
                    et_search.clearFocus();
                    // Same SearchActivity refresh as in onCreate, after each accepted search.
                    try {
                        ((SearchActivity.CallBack) getAppCallBack(SearchActivity.class)).RefreshList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.img_change:
                // Swaps manager and adapter item type together: from "1" it goes to the list
                // layout with type 0, from "2" back to the grid with type 1.
                if (lookType.equals("1")) {
                    lookType = "2";
                    img_change.setImageResource(R.mipmap.feilei);
                    recyclerview.setLayoutManager(layoutManager);
                    goodsAdapter.setType(0);
                } else {
                    img_change.setImageResource(R.mipmap.list);
                    lookType = "1";
                    recyclerview.setLayoutManager(gridLayoutManager);
                    goodsAdapter.setType(1);
                }
                break;
        }
    }

    /**
     * Hides the soft keyboard for the window that holds et_search.
     */
    private void hideKeybord() {
        //---隐藏软键盘---
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
    }

    /**
     * Builds the general-order popup once and reuses it until a sales, price or filter tap drops
     * it. Its two row listeners are set again on each show, replacing the earlier ones. Either
     * choice marks itself and unmarks the other, closes the popup, resets paging and clears cost
     * and sales before querying.
     */
    private void showZonghePopwindow() {
        if (mZonghePopWindow == null) {
            mZonghePopWindow = new ZongHePopwindow(this);
            mZonghePopView = mZonghePopWindow.getZongheView();
        }
        mZonghePopWindow.showPopupWindow(ll_pop);


        mZonghePopView.findViewById(R.id.rl_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the highlight only when "new" is not already marked.
                if (mZonghePopWindow.getImgNew().getVisibility() == View.INVISIBLE) {
                    mZonghePopWindow.getTvNew().setTextColor(getResources().getColor(R.color.colorTextBlue));
                    mZonghePopWindow.getImgNew().setVisibility(View.VISIBLE);
                    mZonghePopWindow.getTvEvaluate().setTextColor(getResources().getColor(R.color.color_text_black));
                    mZonghePopWindow.getImgEvaluate().setVisibility(View.INVISIBLE);
                }

                mZonghePopWindow.dismiss();

                page = 1;
                getGoodList.page = page;
                // type "2" for this choice; the evaluate choice below sends "1".
                getGoodList.type = "2";
                getGoodList.cost = "";
                getGoodList.sales = "";
                list.clear();
                // Notifying before the query empties the shown list at once; the tab handlers
                // clear the list without notifying.
                goodsAdapter.notifyDataSetChanged();
                getGoodList.execute(context);

            }
        });

        mZonghePopView.findViewById(R.id.rl_evaluate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirror of the choice above: marks evaluate and unmarks new.
                if (mZonghePopWindow.getImgEvaluate().getVisibility() == View.INVISIBLE) {

                    mZonghePopWindow.getTvEvaluate().setTextColor(getResources().getColor(R.color.colorTextBlue));
                    mZonghePopWindow.getImgEvaluate().setVisibility(View.VISIBLE);
                    mZonghePopWindow.getTvNew().setTextColor(getResources().getColor(R.color.color_text_black));
                    mZonghePopWindow.getImgNew().setVisibility(View.INVISIBLE);
                }


                mZonghePopWindow.dismiss();

                page = 1;
                getGoodList.page = page;
                getGoodList.type = "1";
                getGoodList.cost = "";
                getGoodList.sales = "";
                list.clear();
                goodsAdapter.notifyDataSetChanged();
                getGoodList.execute(context);

            }
        });

    }


    /**
     * Filter popup, made on the first open of the filter tab and kept; getGoodList's success
     * dismisses it.
     */
    ScreenCommodityPopwindow mPopWindow;//筛选商品选项
    /**
     * Check-mark views of the last touched option row in the detail and price popups.
     */
    ImageView iV_Select, iV_PriceSelect;
    ListView lv_screen;
    /**
     * Option lists of the detail and price popups; Screen reads the chosen label from the one the
     * current row uses.
     */
    ListView mDetailListView;
    ListView mPriceListView;
    /**
     * Made once and reused for every filter row other than the price row.
     */
    ScreenCommodityDetailPopwindow mDetailPopWindow;
    //    ================适配器
    private ScreenBaseAdapter sbaseAdapter;
    private ScreenDetailAdapter sdAdapter;
    /**
     * Views in the filter row last tapped: tv_screen holds its current value label and tv_Name its
     * title; Screen writes into tv_screen and tests tv_Name for the price row.
     */
    TextView tv_screen;
    TextView tv_Name;
    /**
     * Hold the option label that Screen copies into the row.
     */
    TextView tv_item;
    TextView tv_price_item;

    //    筛选是数组集合
    private List<GetScreenList.ScreenList> list_select = new ArrayList<>();
    /**
     * Options of the row being edited, filled by GetScreenDetails and cleared on a type-0
     * response; the price and detail popups share it.
     */
    private List<GetScreenDetails.DetailsList> list_select_two = new ArrayList<>();

    /**
     * Requests the filter rows and opens the filter popup under rl_filter. The title, confirm
     * handler, listener and a new ScreenBaseAdapter over list_select are set again on every open.
     * A row tap keeps that row's views in tv_screen and tv_Name, then opens the price popup for
     * the row titled "价位" and the detail popup for any other.
     */
    private void ShowScreenCommodityPopwindow() {
        // did is the stored CId whatever the search extra was.
        getScreenList.did = BaseApplication.BasePreferences.readCId();
        getScreenList.type = search;
        getScreenList.execute(context);

        if (mPopWindow == null) {
            mPopWindow = new ScreenCommodityPopwindow(this);

        }
        mPopWindow.showPopupWindow(rl_filter);
        mPopWindow.getTitleName().setText("筛选");
        mPopWindow.getTitleName().setTextColor(getResources().getColor(R.color.screen_title));
        mPopWindow.getTvFunction().setText("确定");
        mPopWindow.getTvFunction().setTextColor(getResources().getColor(R.color.screen_title));
        mPopWindow.getTvFunction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the current label of every filter row and cuts off the trailing comma, so
                // rows showing "A" and "B" give "A,B"; no rows give "". Row i is the child at i
                // less the first visible position; a row that is not laid out has no view and
                // counts as "全部", the layout's label.
                String mCid = "";
                ListView rows = mPopWindow.getListView();
                for (int i = 0; i < list_select.size(); i++) {
                    View row = rows.getChildAt(i - rows.getFirstVisiblePosition());
                    String screen = row == null ? "全部" : ((TextView) row.findViewById(R.id.tv_screen)).getText().toString();
                    mCid += screen + ",";
                }

                String cid = mCid.isEmpty() ? "" : mCid.substring(0, mCid.length() - 1);
                page = 1;
                getGoodList.page = page;
                // Confirm always restores bid from the stored CId, undoing a typed search's empty
                // bid, and sends the joined labels as cid with cost_tag as costtype; a successful
                // response closes this popup.
                getGoodList.bid = BaseApplication.BasePreferences.readCId();
                getGoodList.cid = cid;
                getGoodList.costtype = cost_tag;
                getGoodList.execute(context);
            }
        });
        mPopWindow.setOnScreenCommodityListener(this);
        sbaseAdapter = new ScreenBaseAdapter(getApplicationContext(), list_select);
        lv_screen = mPopWindow.getListView();
        lv_screen.setAdapter(sbaseAdapter);
        sbaseAdapter.notifyDataSetChanged();
        lv_screen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_screen = (TextView) view.findViewById(R.id.tv_screen);
                tv_Name = (TextView) view.findViewById(R.id.tv_item);
                if (list_select.get(position).title.equals("价位")) {
                    showPriceDetailPopwindow(position);
                } else {
                    showScreenDetailPopwindow(position);
                }
            }
        });
    }


    /**
     * Opens a new price popup for filter row position, offering listed price options and a typed
     * low/high range. The confirm button stays hidden until either box changes. A typed range goes
     * to ScreenPrice and a listed option to Screen, and each path sets cost_tag for the next
     * filter confirm.
     */
    private void showPriceDetailPopwindow(int position) {
        ScreenPricePopupWindow mScreenPricePopWindow = new ScreenPricePopupWindow(this);
        mScreenPricePopWindow.showPopupWindow(rl_filter);
        mScreenPricePopWindow.getTitleName().setText(list_select.get(position).title);
        mScreenPricePopWindow.getTitleName().setTextColor(getResources().getColor(R.color.screen_title));

        // Hidden, blank and unclickable until text is typed; the watchers below bring it back.
        mScreenPricePopWindow.getTvFunction().setVisibility(View.INVISIBLE);
        mScreenPricePopWindow.getTvFunction().setText("");
        mScreenPricePopWindow.getTvFunction().setClickable(false);
        mScreenPricePopWindow.getPricelow().setText("");
        mScreenPricePopWindow.getPricehigh().setText("");


        mScreenPricePopWindow.getPricelow().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing in the low box unmarks every visible option and shows the confirm button.
                for (int i = 0; i < mScreenPricePopWindow.getListView().getChildCount(); i++) {
                    iV_PriceSelect = (ImageView) mScreenPricePopWindow.getListView().getChildAt(i).findViewById(R.id.iv_item);
                    iV_PriceSelect.setVisibility(View.GONE);
                }
                mScreenPricePopWindow.getTvFunction().setText("确定");
                mScreenPricePopWindow.getTvFunction().setVisibility(View.VISIBLE);
                mScreenPricePopWindow.getTvFunction().setFocusable(true);
            }
        });

        mScreenPricePopWindow.getPricehigh().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same as the low box's watcher, for the high box.
                for (int i = 0; i < mScreenPricePopWindow.getListView().getChildCount(); i++) {
                    iV_PriceSelect = (ImageView) mScreenPricePopWindow.getListView().getChildAt(i).findViewById(R.id.iv_item);
                    iV_PriceSelect.setVisibility(View.GONE);
                }
                mScreenPricePopWindow.getTvFunction().setText("确定");
                mScreenPricePopWindow.getTvFunction().setVisibility(View.VISIBLE);
                mScreenPricePopWindow.getTvFunction().setFocusable(true);
            }
        });


        mScreenPricePopWindow.getTvFunction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns the box contents into a String.
                String lowPrice = "" + mScreenPricePopWindow.getPricelow().getText();
                String highPrice = "" + mScreenPricePopWindow.getPricehigh().getText();
                // A range with both ends is refused when low exceeds high: 300 and 100 give 200 >
                // 0 and a toast, while 100 and 300 pass. Equal ends pass too.
                if (!lowPrice.isEmpty() && !highPrice.isEmpty() && Integer.parseInt(lowPrice) - Integer.parseInt(highPrice) > 0) {
                    UtilToast.show(context, "您输入的价格有误");
                } else if (!lowPrice.isEmpty() && !highPrice.isEmpty()) {
                    // Both ends: the row label becomes low-high and cost_tag "2".
                    mPopWindow.addOnScreenCommodityListener().ScreenPrice(lowPrice, highPrice, position);
                    mScreenPricePopWindow.dismiss();
                    mScreenPricePopWindow.getTvFunction().setText("");
                    cost_tag = "2";
                } else if (!lowPrice.isEmpty() && highPrice.isEmpty()) {
                    mPopWindow.addOnScreenCommodityListener().ScreenPrice(lowPrice, highPrice, position);
                    mScreenPricePopWindow.dismiss();
                    mScreenPricePopWindow.getTvFunction().setText("");
                    cost_tag = "3";
                } else if (lowPrice.isEmpty() && !highPrice.isEmpty()) {
                    mPopWindow.addOnScreenCommodityListener().ScreenPrice(lowPrice, highPrice, position);
                    mScreenPricePopWindow.dismiss();
                    mScreenPricePopWindow.getTvFunction().setText("");
                    cost_tag = "3";
                }
            }
        });
        mPriceListView = mScreenPricePopWindow.getListView();
        // A new GetScreenDetails for each opened row, so its callback fills this popup and reads
        // the label of this row position.
        getScreenDetails = new GetScreenDetails(new AsyCallBack<GetScreenDetails.ScreenDetailsInfo>() {

            @Override
            public void onSuccess(String toast, int type, GetScreenDetails.ScreenDetailsInfo s) throws Exception {
                if (type == 0) {
                    list_select_two.clear();
                }
                list_select_two.addAll(s.detailsList);

                // The row's current label is handed to the option adapter; the child index is
                // position less the first visible row.
                TextView tv_select = (TextView) lv_screen.getChildAt(position - lv_screen.getFirstVisiblePosition()).findViewById(R.id.tv_screen);
                ScreenDetailAdapter sd = new ScreenDetailAdapter(context, list_select_two, tv_select.getText().toString());
                mScreenPricePopWindow.getListView().setAdapter(sd);
                sd.notifyDataSetChanged();

            }
        });
        getScreenDetails.pid = list_select.get(position).id;
        // Price options use the stored CId as brand_id, while the detail popup uses the intent's
        // cid.
        getScreenDetails.brand_id = BaseApplication.BasePreferences.readCId();
        getScreenDetails.execute(this);
        mScreenPricePopWindow.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Clears every visible check mark before the choice is handled.
                for (int i = 0; i < mPriceListView.getChildCount(); i++) {
                    ((ImageView) mPriceListView.getChildAt(i).findViewById(R.id.iv_item)).setVisibility(View.INVISIBLE);
                }
                if (position != mScreenPricePopWindow.getListView().getCount()) {
                    iV_PriceSelect = (ImageView) view.findViewById(R.id.iv_item);
                    iV_PriceSelect.setVisibility(View.GONE);
                } else {
                    iV_PriceSelect = (ImageView) view.findViewById(R.id.iv_item);
                    iV_PriceSelect.setVisibility(View.VISIBLE);
                }
                ScreenDetailAdapter ad = (ScreenDetailAdapter) mScreenPricePopWindow.getListView().getAdapter();
                ad.notifyDataSetChanged();

                // Copies the chosen option's label into the row, closes the popup and records a
                // listed price option in cost_tag.
                mPopWindow.addOnScreenCommodityListener().Screen(position);
                mScreenPricePopWindow.dismiss();
                cost_tag = "1";
            }


        });
    }

    /**
     * Opens the reused detail popup for filter row position and loads that row's options. On a
     * pick, only the picked option keeps a visible check mark and its label goes into the row
     * through Screen. Tapping the empty area closes this popup and the filter popup together.
     */
    private void showScreenDetailPopwindow(final int position) {
        if (mDetailPopWindow == null) {
            mDetailPopWindow = new ScreenCommodityDetailPopwindow(this);

        }
        mDetailPopWindow.showPopupWindow(rl_filter);
        mDetailListView = mDetailPopWindow.getListView();
        mDetailPopWindow.getKongView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDetailPopWindow.dismiss();
                mPopWindow.dismiss();
            }
        });

        // Set again on each open; the picked option is passed to Screen before the popup closes.
        mDetailListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < mDetailListView.getChildCount(); i++) {
                    ((ImageView) mDetailListView.getChildAt(i).findViewById(R.id.iv_item)).setVisibility(View.INVISIBLE);
                }
                iV_Select = (ImageView) view.findViewById(R.id.iv_item);
                iV_Select.setVisibility(View.VISIBLE);
                ScreenDetailAdapter ad = (ScreenDetailAdapter) mDetailListView.getAdapter();
                ad.notifyDataSetChanged();
                mPopWindow.addOnScreenCommodityListener().Screen(position);
                mDetailPopWindow.dismiss();
            }
        });

        mDetailPopWindow.getTitleName().setText(list_select.get(position).title);
        mDetailPopWindow.getTitleName().setTextColor(getResources().getColor(R.color.screen_title));
        // Replaces the shared getScreenDetails so the response fills this popup and reads this
        // row.
        getScreenDetails = new GetScreenDetails(new AsyCallBack<GetScreenDetails.ScreenDetailsInfo>() {

            @Override
            public void onSuccess(String toast, int type, GetScreenDetails.ScreenDetailsInfo s) throws Exception {
                if (type == 0) {
                    list_select_two.clear();
                }
                list_select_two.addAll(s.detailsList);

                TextView tv_select = (TextView) lv_screen.getChildAt(position - lv_screen.getFirstVisiblePosition()).findViewById(R.id.tv_screen);
                ScreenDetailAdapter sd = new ScreenDetailAdapter(context, list_select_two, tv_select.getText().toString());
                mDetailPopWindow.getListView().setAdapter(sd);
                sd.notifyDataSetChanged();
            }
        });
        getScreenDetails.pid = list_select.get(position).id;
        // brand_id here is the intent's cid, not the stored CId used by the price popup.
        getScreenDetails.brand_id = getIntent().getStringExtra("cid");
        getScreenDetails.execute(this);
    }

    /**
     * Copies the label of option position into the filter row saved by the last row tap. tv_Name
     * decides which popup the option came from: the price list for "价位", else the detail list.
     * Position becomes a child index by subtracting the first visible position.
     */
    @Override
    public void Screen(int position) {
        if (tv_Name.getText().equals("价位")) {
            tv_price_item = (TextView) mPriceListView.getChildAt(position - mPriceListView.getFirstVisiblePosition()).findViewById(R.id.tv_item);
            tv_screen.setText(tv_price_item.getText());
        } else {
            tv_item = (TextView) mDetailListView.getChildAt(position - mDetailListView.getFirstVisiblePosition()).findViewById(R.id.tv_item);
            tv_screen.setText(tv_item.getText());
        }

    }


    /**
     * Writes the typed range into row position. Only lowPrice gives "lowPrice元以上", only highPrice
     * gives "0-highPrice元", and both give "lowPrice-highPrice元", so 100 and 300 give "100-300元".
     * If both are empty, the row is left unchanged.
     */
    @Override
    public void ScreenPrice(String lowPrice, String highPrice, int position) {
        // The row view is found by the same child-index rule as in Screen; this local tv_screen
        // shadows the field.
        TextView tv_screen = (TextView) lv_screen.getChildAt(position - lv_screen.getFirstVisiblePosition()).findViewById(R.id.tv_screen);
        if (!lowPrice.equals("") && highPrice.equals("")) {
            tv_screen.setText(lowPrice + "元以上");
        } else {
            if (lowPrice.equals("") && !highPrice.equals("")) {
                tv_screen.setText("0-" + highPrice + "元");
            } else {
                if (!lowPrice.equals("") && !highPrice.equals("")) {
                    tv_screen.setText(lowPrice + "-" + highPrice + "元");
                }
            }
        }
    }

    /**
     * Shared request for every result query, built with page 1 when the activity is constructed,
     * before onCreate sets its other fields. Success keeps the response in info for paging; type 0
     * replaces list, other types append, and onEnd stops both spinners.
     */
    private GetGoodList getGoodList = new GetGoodList(page, new AsyCallBack<GetGoodList.GoodInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetGoodList.GoodInfo s) throws Exception {
            info = s;
            if (type == 0) {
                list.clear();
            }
            // The toast fires on any empty response, including an empty later page.
            if (info.goodList.isEmpty()) {
                UtilToast.show(context, "无搜索结果");
            }
            list.addAll(s.goodList);
            goodsAdapter.notifyDataSetChanged();
            // the filter popup only exists once the filter tab has been opened
            if (mPopWindow != null) {
                mPopWindow.dismiss();
            }
        }

        // Shows the returned message after the base handling.
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(context, toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            recyclerview.refreshComplete();
            recyclerview.loadMoreComplete();
        }
    });


}
