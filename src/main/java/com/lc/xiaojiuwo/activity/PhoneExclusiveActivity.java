/*
 * Shows a product screen whose header holds a banner image, a horizontal rush-buy strip and four
 * category tabs, above a pull-to-refresh list of goods. A single shared GetGoodsPhone request
 * object carries the page number and category id. Tab clicks and refresh gestures change those
 * fields and run it again, and its callback fills the two backing lists and notifies their
 * adapters. initView must run before onClick, because the tabs and the list are only looked up
 * there. The refresh listener is attached on the first white-wine tab click, which onCreate
 * performs itself.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.BaiWineAdapter;
import com.lc.xiaojiuwo.adapter.RushedAdapter2;
import com.lc.xiaojiuwo.conn.GetGoodsPhone;
import com.lc.xiaojiuwo.model.PhonEexclusiveBean;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.zcx.helper.http.AsyCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 手机专享
 */
public class PhoneExclusiveActivity extends BaseActivity implements View.OnClickListener, RushedAdapter2.OnChooseClickListener, RushedAdapter2.OnItemClickListener{

    /**
     * Inflated from head_phone and added to the ListView as its header row, so the tabs, banner
     * and rush strip scroll with the goods, and list position 0 is this header.
     */
    private View header;
    private RecyclerView hlv_rushed;
    private PullToRefreshListView lv_wine;
    private LinearLayout ll_pijiu,ll_yangjiu,ll_putao_wine,ll_white_wine;
    private RushedAdapter2 rushedAdapter;
    private BaiWineAdapter baiWineAdapter;
    /**
     * Last response from the goods request; pull-up reads its page and totalpage to decide whether
     * another page exists, and it stays null until the first success.
     */
    private GetGoodsPhone.GoodsPhoneInfo info;
    /**
     * Backing list for the horizontal rush-buy adapter, which receives this same instance, so the
     * callback can clear and refill it in place and then notify.
     */
    private List<GetGoodsPhone.CrazyBuyList> list = new ArrayList<>();
    /**
     * Backing list for the goods ListView adapter, filled the same way; row clicks index into it
     * after subtracting the header row.
     */
    private List<GetGoodsPhone.List> goodsList = new ArrayList<>();
    /**
     * Read only once, when the instance initializer builds the request object; later paging writes
     * to getGoodsPhone.page instead.
     */
    private int page = 1;

    /**
     * Category ids sent as beertype_id, one per tab; FIRST is also the id the request object is
     * built with.
     */
    private final String FIRST = "17";
    private final String SECOND = "120";
    private final String THIRD = "157";
    private final String FOURTH = "158";
    private ImageView iv_phone_exclus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_proudect);
         setTitleName("手机专享");
        initView();
        // Simulates a tap on the white-wine tab, so the first category starts highlighted, the
        // refresh listener is attached and a request for FIRST is sent; another execute follows
        // right after.
        onClick(ll_white_wine);
        getGoodsPhone.execute(context);
        lv_wine.setFocusableInTouchMode(false);
        lv_wine.setFocusable(false);


    }


    /**
     * Builds the header first because the banner, rush strip and tabs live inside it, then binds
     * both adapters to the shared lists; lv_wine is the only view looked up on the activity
     * itself.
     */
    private void initView() {
        header = LayoutInflater.from(this).inflate(R.layout.head_phone,null);
        BaseApplication.ScaleScreenHelper.loadView((ViewGroup) header);
        iv_phone_exclus = (ImageView) header.findViewById(R.id.iv_phone_exclus);
        hlv_rushed = (RecyclerView) header.findViewById(R.id.hlv_rushed);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hlv_rushed.setLayoutManager(linearLayoutManager);

        lv_wine = (PullToRefreshListView) findViewById(R.id.lv_wine);
        ll_pijiu = (LinearLayout) header.findViewById(R.id.ll_pijiu);
        ll_yangjiu = (LinearLayout) header.findViewById(R.id.ll_yangjiu);
        ll_putao_wine = (LinearLayout) header.findViewById(R.id.ll_putao_wine);
        ll_white_wine = (LinearLayout) header.findViewById(R.id.ll_white_wine);

        //抢购
        rushedAdapter = new RushedAdapter2(context,list);
        rushedAdapter.setOnItemClickListener(this);
        rushedAdapter.setOnChooseClickListener(this);


        // Pull-down refresh and scroll-to-end loading are turned on, while manual pull-up loading
        // is turned off.
        lv_wine.setPullRefreshEnabled(true);
        lv_wine.setScrollLoadEnabled(true);

        lv_wine.setPullLoadEnabled(false);
        lv_wine.getRefreshableView().setDividerHeight(1);
        lv_wine.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.divider_shop));
        hlv_rushed.setAdapter(rushedAdapter);
        // The header is added before setAdapter, and with it in place every list position is one
        // more than its index in goodsList.
        lv_wine.getRefreshableView().addHeaderView(header);
        baiWineAdapter = new BaiWineAdapter(context,goodsList);
        lv_wine.getRefreshableView().setAdapter(baiWineAdapter);

        ll_pijiu.setOnClickListener(this);
        ll_yangjiu.setOnClickListener(this);
        ll_putao_wine.setOnClickListener(this);
        ll_white_wine.setOnClickListener(this);

        lv_wine.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header; skip header and footer rows
                int index = position - 1;
                if (index < 0 || index >= goodsList.size()) {
                    return;
                }
                startActivity(new Intent(context,ShopDetaiActivity.class)
                        .putExtra("gid",goodsList.get(index).id));

            }
        });


    }


    /**
     * Registers the refresh listener; both gestures reuse the shared request, passing type 0 for a
     * refresh and type 1 for a further page, and the success callback uses that type to decide
     * whether to clear the lists first.
     */
    private void oninitData(){
        lv_wine.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh restarts from page 1 of the current category and keeps whatever
                // beertype_id the last tab set.
                getGoodsPhone.page = 1;
                getGoodsPhone.execute(context, false, 0);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads the next page only while the last response reports more, e.g. page 2 of
                // totalpage 5 requests page 3; with no response yet, or on the last page, it shows
                // a toast instead.
                if (info != null && info.page < info.totalpage) {
                    getGoodsPhone.page = info.page + 1;
                    getGoodsPhone.execute(context, false, 1);
                } else {
                    Toast.makeText(context, "" + "暂无更多数据", Toast.LENGTH_SHORT).show();
                    // Both indicators are completed here because no request is started on this
                    // branch, so the request's onEnd cannot reset them.
                    lv_wine.onPullUpRefreshComplete();
                    lv_wine.onPullDownRefreshComplete();
                }

            }
        });
    }

    /**
     * Each tab sets its own background to qianblue and the other three to white, stores its
     * category id in the request and runs it again; only the white-wine tab also registers the
     * refresh listener anew.
     */
    @Override
    public void onClick(View v) {
        // Every category starts again from its first page.
        getGoodsPhone.page = 1;
        switch (v.getId()){
            case R.id.ll_white_wine:
                oninitData();
                ll_white_wine.setBackgroundColor(getResources().getColor(R.color.qianblue));
                ll_yangjiu.setBackgroundColor(getResources().getColor(R.color.white));
                ll_pijiu.setBackgroundColor(getResources().getColor(R.color.white));
                ll_putao_wine.setBackgroundColor(getResources().getColor(R.color.white));
                getGoodsPhone.beertype_id = FIRST;
                getGoodsPhone.execute(context);
                break;
            case R.id.ll_putao_wine:
                ll_white_wine.setBackgroundColor(getResources().getColor(R.color.white));
                ll_yangjiu.setBackgroundColor(getResources().getColor(R.color.white));
                ll_pijiu.setBackgroundColor(getResources().getColor(R.color.white));
                ll_putao_wine.setBackgroundColor(getResources().getColor(R.color.qianblue));
                getGoodsPhone.beertype_id = SECOND;
                getGoodsPhone.execute(context);
                break;
            case R.id.ll_yangjiu:
                ll_white_wine.setBackgroundColor(getResources().getColor(R.color.white));
                ll_pijiu.setBackgroundColor(getResources().getColor(R.color.white));
                ll_putao_wine.setBackgroundColor(getResources().getColor(R.color.white));
                ll_yangjiu.setBackgroundColor(getResources().getColor(R.color.qianblue));
                getGoodsPhone.beertype_id = THIRD;
                getGoodsPhone.execute(context);
                break;
            case R.id.ll_pijiu:
                ll_white_wine.setBackgroundColor(getResources().getColor(R.color.white));
                ll_putao_wine.setBackgroundColor(getResources().getColor(R.color.white));
                ll_yangjiu.setBackgroundColor(getResources().getColor(R.color.white));
                ll_pijiu.setBackgroundColor(getResources().getColor(R.color.qianblue));
                getGoodsPhone.beertype_id = FOURTH;
                getGoodsPhone.execute(context);
                break;
        }
    }

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Formats a millisecond timestamp as month-day hour:minute for the refresh label; a value of 0
     * yields an empty label.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * Stamps the list's last-updated label with the current time; the request's onEnd calls it.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lv_wine.setLastUpdatedLabel(text);
    }

    /**
     * The buy button's tag is cast to Integer and used as an index into list; logged-in users go
     * to order confirmation with quantity 1, and everyone else goes to login.
     */
    @Override
    public void onChooseClick(View v) {
        switch (v.getId()) {
            case R.id.img_buy:
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    startActivity(new Intent(context, SureOrderActivity.class).putExtra("gid", list.get((Integer) v.getTag()).id)
                            .putExtra("title", "商品详情")
                            .putExtra("num", "1")
                            .putExtra("mTitle", "商品详情"));
                } else {
                    startVerifyActivity(LoginActivity.class);
                }

                break;
        }
    }
    /**
     * Opens the detail screen for the rush-buy item whose index the tapped view carries as its
     * tag.
     */
    @Override
    public void onItemClick(View v) {
        int position = (int) v.getTag();
        startActivity(new Intent(context,ShopDetaiActivity.class)
                .putExtra("gid",list.get(position).id));//id

    }

    private PhonEexclusiveBean phonEexclusiveBean1,phonEexclusiveBean2,phonEexclusiveBean3,phonEexclusiveBean4;
    /**
     * Shared request used for every load; its page and beertype_id fields are changed between
     * calls.
     */
    private GetGoodsPhone getGoodsPhone;
    private GetGoodsPhone getGoodsPhone2;
    private GetGoodsPhone getGoodsPhone3;
    private GetGoodsPhone getGoodsPhone4;
    {
        // Built in an instance initializer, which runs after the field initializers above it, so
        // page, FIRST and both lists already exist; the callback only touches views once initView
        // has looked them up.
        getGoodsPhone = new GetGoodsPhone(page, FIRST, BaseApplication.BasePreferences.readUID(), new AsyCallBack<GetGoodsPhone.GoodsPhoneInfo>() {
            @Override
            public void onSuccess(String toast, int type, GetGoodsPhone.GoodsPhoneInfo goodsPhoneInfo) throws Exception {
                info = goodsPhoneInfo;
                // Type 0 (refresh) replaces the current data; any other type, such as 1 for the
                // next page, appends to it.
                if (type == 0) {
                    goodsList.clear();
                    list.clear();
                }
                // The banner is reloaded from toppic on every successful response, with tp shown
                // until the image arrives.
                Picasso.with(context).load("" + info.toppic)
                        .placeholder(R.mipmap.tp)
                        .into(iv_phone_exclus);
                list.addAll(info.crazyBuyList);
                rushedAdapter.notifyDataSetChanged();
                goodsList.addAll(info.list);
                baiWineAdapter.notifyDataSetChanged();
                Log.e("dr","asdfsadfdsadf11111"+info.toppic);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                Log.e("dr","sddgdgffdgfgfhg4675658");
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                // Completes both refresh indicators and updates the time label when the request
                // ends.
                lv_wine.onPullUpRefreshComplete();
                lv_wine.onPullDownRefreshComplete();
                setLastUpdateTime();
            }
        });
    }
}
