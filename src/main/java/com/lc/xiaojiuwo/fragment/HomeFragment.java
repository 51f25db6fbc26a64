/*
 * Builds and runs the shop's home screen: a pull-to-refresh scroll view whose header holds an ad
 * carousel, a scrolling headline marquee, a countdown sale block, product strips and grids, and
 * category tiles. onCreateView inflates or reuses the root view, starts a version check through
 * getUpdate, finds views in initView, and then requests home data through getHomeindex. initData
 * and DiaoInterface attach the item and ad click listeners after that. Each home response refills
 * the field lists behind the adapters and is kept in loadedIndex, which later clicks read. Pulling
 * down reloads page 1 and checks the version again, pulling up appends the next page of hot and
 * guess-you-like items, and onEnd closes both refresh indicators.
 */
package com.lc.xiaojiuwo.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.activity.ExxchangeIntegraActivity;
import com.lc.xiaojiuwo.activity.HomeBannerWeb;
import com.lc.xiaojiuwo.activity.IntegraShopActivity;
import com.lc.xiaojiuwo.activity.MessageActivity;
import com.lc.xiaojiuwo.activity.PhoneExclusiveActivity;
import com.lc.xiaojiuwo.activity.SearchActivity;
import com.lc.xiaojiuwo.activity.SearchResultActivity;
import com.lc.xiaojiuwo.activity.ShopDetaiActivity;
import com.lc.xiaojiuwo.activity.TimeKillActivity;
import com.lc.xiaojiuwo.activity.WebIndex;
import com.lc.xiaojiuwo.activity.WebTheme;
import com.lc.xiaojiuwo.activity.WebTopmes;
import com.lc.xiaojiuwo.activity.WhiteWineActivity;
import com.lc.xiaojiuwo.activity.WholeCaseActivity;
import com.lc.xiaojiuwo.adapter.ExclusivelistAdapter;
import com.lc.xiaojiuwo.adapter.GvHotAdapter;
import com.lc.xiaojiuwo.adapter.GvLikeAdapter;
import com.lc.xiaojiuwo.adapter.IntegraExChangeAdapter;
import com.lc.xiaojiuwo.adapter.RecommendAdapter;
import com.lc.xiaojiuwo.adapter.ThemeAdapter;
import com.lc.xiaojiuwo.adapter.WineAdapter;
import com.lc.xiaojiuwo.conn.GETHomeindex;
import com.lc.xiaojiuwo.conn.GetUpdate;
import com.lc.xiaojiuwo.dialog.VersionDialog;
import com.lc.xiaojiuwo.dialog.VersionMustDialog;
import com.lc.xiaojiuwo.model.Index;
import com.lc.xiaojiuwo.util.HorizontalListView;
import com.lc.xiaojiuwo.util.TimerView;
import com.lc.xiaojiuwo.widget.ScoreBannerView;
import com.lc.xiaojiuwo.widget.UpMarqueeView;
import com.module.pull.MineScrollView;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.zcx.helper.activity.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the shared click listener for the tiles, labels and icons registered in initView;
 * onClick picks the action by view id.
 */
public class HomeFragment extends AppV4Fragment implements View.OnClickListener {
    private View view;
    // 广告轮播
    private ScoreBannerView scoreBannerView;
    /**
     * Carousel items. They are cleared and refilled on each response before being handed to
     * scoreBannerView, and their count is used for the banner's position text.
     */
    private List<Index.ToppicBean> homeTopPicList = new ArrayList<>();
    private PullToRefreshScrollView pullToRefreshScrollView;
    private GridView gv_theme;
    private ImageView iv_zhutiguanggao, iv_tuijian, iv_guanggao, img_classify_msg;
    private ImageView iv_qianggou, iv_tuangou, iv_zeng, iv_shihui;
    private LinearLayout ll_killtime, ll_search, ll_whole_case, ll_buy_zeng, ll_affordable;
    private LinearLayout ll_white_wine, ll_putao, ll_foreign_wine, ll_beer;
    private TextView tv_integra_shop, tv_more_product, tv_finishtime, tv_banner;
    private ThemeAdapter themeAdapter;
    private TextView tv_hot, tv_like;
    private GridView gv_hot, gv_like;
    private View v_hot, v_like;
    private HorizontalListView horizontalListView;
    private HorizontalListView recommend_hlistview;
    private UpMarqueeView upview;
    /**
     * Row views for the headline marquee. setView rebuilds them from data in the same order, so a
     * marquee position also indexes data in onItemClickListener.
     */
    private List<View> views = new ArrayList<>();
    private List<Index.TopmesBean> data = new ArrayList<>();
    private LinearLayout moreView;
    private WineAdapter wineAdapter;
    private ListView wine_listview;
    private GvHotAdapter gvHotAdapter;
    private GvLikeAdapter gvLikeAdapter;
    private TimerView timerView;
    private RecommendAdapter recommendAdapter;
    private ExclusivelistAdapter exclusivelistAdapter;
    private IntegraExChangeAdapter integraExChangeAdapter;
    private HorizontalListView integra_hlv;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Stays null until the first successful response and is replaced by each later one; the
     * pull-up check and the category and ad clicks read it.
     */
    private Index loadedIndex;
    private ImageView iv_top;
    private int leangh;
    /**
     * Screen height in pixels, used as the scroll distance past which the back-to-top button
     * appears.
     */
    private int screenHeight;
    private View header;
    private final String TAG = "test";
    private String hotline;
    private String cid;
    private List<Index.ConvertdateBean> integralist = new ArrayList<>();
    private List<Index.MobilelistBean> sjpicturlLists = new ArrayList<>();
    private List<Index.YoulikeBean> arrcnxhs = new ArrayList<>();
    private List<Index.DayrBean> xsgxmtjList = new ArrayList<>();
    private List<Index.HotlistBean> arrbjs = new ArrayList<>();
    private List<Index.ListBean> list = new ArrayList<>();
    private List<Index.ThemeBean> themeBeanList = new ArrayList<>();
    private List<Index.DeertypeBean> deertypeBeanList = new ArrayList<>();
    /**
     * Only read in this class, so it stays 1; the first load and both refresh hooks request page
     * 1, while the pull gestures set getHomeindex.page themselves.
     */
    private int page = 1;
    /**
     * Every list except hot and guess-you-like is replaced on each response. The response is kept
     * in loadedIndex, which the click handlers read later.
     */
    private GETHomeindex getHomeindex = new GETHomeindex(new AsyCallBack<Index>() {
        @Override
        public void onSuccess(String toast, int type, final Index index) throws Exception {
            super.onSuccess(toast, type, index);
            homeTopPicList.clear();
            loadedIndex = index;
            homeTopPicList.addAll(index.getToppic());
            scoreBannerView.setItemList(homeTopPicList);
            data.clear();
            upview.removeAllViews();
            data.addAll(index.getTopmes());
            initTiew();
            // A new adapter is attached over sjpicturlLists, the list is then refilled, and
            // notifyDataSetChanged further down redraws the strip with the new items.
            exclusivelistAdapter = new ExclusivelistAdapter(getContext(), sjpicturlLists);
            horizontalListView.setAdapter(exclusivelistAdapter);
            sjpicturlLists.clear();
            sjpicturlLists.addAll(index.getMobilelist());
            // The countdown gets seckillad's thetime; the label set below says whether it counts
            // to the start or to the end of the sale.
            long thetime = index.getSeckillad().getThetime();
            timerView.setSecond(thetime);

            // Logged out always shows the plain icon. Logged in, is_push "1" shows the icon with a
            // dot and "2" the plain one; any other value leaves the current icon.
            if (!BaseApplication.BasePreferences.getIsLogin()) {
                img_classify_msg.setImageResource(R.mipmap.xiaoxi);
            } else if (BaseApplication.BasePreferences.getIsLogin() && index.getIs_push().equals("1")) {
                img_classify_msg.setImageResource(R.mipmap.xiaoxi_dian);
            } else if (BaseApplication.BasePreferences.getIsLogin() && index.getIs_push().equals("2")) {
                img_classify_msg.setImageResource(R.mipmap.xiaoxi);
            }

            // State "1" labels the countdown as time until start and "2" as time until end; other
            // states keep the previous label.
            if (index.getSeckillad().getState().equals("1")) {
                tv_finishtime.setText("距离开始时间");
            } else if (index.getSeckillad().getState().equals("2")) {
                tv_finishtime.setText("距离结束时间");
            }

            // Prefixing "" turns a null URL into the text "null" instead of passing null to load;
            // the placeholder shows until an image arrives.
            Picasso.with(getContext()).load("" + index.getSeckillad().getLeft_img()).placeholder(R.mipmap.zhanwei).into(iv_qianggou);
            Picasso.with(getContext()).load("" + index.getSeckillad().getFullpic()).placeholder(R.mipmap.zhanwei).into(iv_tuangou);
            Picasso.with(getContext()).load("" + index.getSeckillad().getMjzpic()).placeholder(R.mipmap.zhanwei).into(iv_zeng);
            Picasso.with(getContext()).load("" + index.getSeckillad().getTshpic()).placeholder(R.mipmap.zhanwei).into(iv_shihui);
            Picasso.with(getContext()).load("" + index.getSeckillad().getAd()).placeholder(R.mipmap.zhanwei).into(iv_tuijian);
            exclusivelistAdapter.notifyDataSetChanged();

            recommendAdapter = new RecommendAdapter(getContext(), xsgxmtjList);
            recommend_hlistview.setAdapter(recommendAdapter);
            xsgxmtjList.clear();
            xsgxmtjList.addAll(index.getDayr());
            recommendAdapter.notifyDataSetChanged();

            //天天兑
            integralist.clear();
            // The adapter for this list was attached once in initView, so only a refill and a
            // notify are needed here.
            integralist.addAll(index.getConvertdateBean());
            integraExChangeAdapter.notifyDataSetChanged();

            //传承
            wineAdapter = new WineAdapter(getContext(), list);
            wine_listview.setAdapter(wineAdapter);
            list.clear();
            list.addAll(index.getList());
            wineAdapter.notifyDataSetChanged();

            //主题
            themeAdapter = new ThemeAdapter(getContext(), themeBeanList);
            gv_theme.setAdapter(themeAdapter);
            themeBeanList.clear();
            themeBeanList.addAll(index.getTheme());
            themeAdapter.notifyDataSetChanged();
            Picasso.with(getContext()).load("" + index.getThemead()).placeholder(R.mipmap.zhanwei).into(iv_zhutiguanggao);

            Picasso.with(getContext()).load("" + index.getClass_ad()).placeholder(R.mipmap.zhanwei).into(iv_guanggao);
            Picasso.with(getContext()).load("" + index.getClass_ad()).placeholder(R.mipmap.zhanwei).into(iv_guanggao);
            Picasso.with(getContext()).load("" + index.getClass_ad()).placeholder(R.mipmap.zhanwei).into(iv_guanggao);

            //热销、猜您喜欢
            gvHotAdapter = new GvHotAdapter(getContext(), arrbjs);
            gv_hot.setAdapter(gvHotAdapter);
            // A type of 0 (sent by pull-down) replaces the hot items, and any other type appends
            // them. For example, if page 1 gave 8 items, a pull-up with type 1 that returns 8 more
            // leaves 16 in the grid.
            if (type == 0) arrbjs.clear();
            arrbjs.addAll(index.getHotlist());
            gvHotAdapter.notifyDataSetChanged();
            gvLikeAdapter = new GvLikeAdapter(getContext(), arrcnxhs);
            gv_like.setAdapter(gvLikeAdapter);
            if (type == 0) arrcnxhs.clear();
            arrcnxhs.addAll(index.getYoulike());
            gvLikeAdapter.notifyDataSetChanged();

            // The service hotline is stored in preferences each time a response arrives.
            hotline = index.getHotline();
            BaseApplication.BasePreferences.saveHotLine(hotline);

            // The loop leaves cid holding the id of the last deertype entry; an empty list leaves
            // cid unchanged.
            for (int i = 0; i < index.getDeertype().size(); i++) {
                cid = index.getDeertype().get(i).getId();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are closed, whichever gesture started the request, and the
            // last-updated label is then stamped with the current time.
            super.onEnd(toast, type);
            pullToRefreshScrollView.onPullUpRefreshComplete();
            pullToRefreshScrollView.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });
    private GetUpdate getUpdate = new GetUpdate(new AsyCallBack<GetUpdate.UpdateInfo>() {
        @Override
        public void onSuccess(String toast, int type, final GetUpdate.UpdateInfo updateInfo) throws Exception {
            // Only a server thecode strictly greater than the installed versionCode shows a
            // dialog. State "1" uses the forced dialog, and any other state uses the optional one.
            if (updateInfo.thecode > UtilApp.getPackageInfo(getContext()).versionCode) {
                if (updateInfo.state.equals("1")) {
                    VersionMustDialog versionMustDialog = new VersionMustDialog(getContext()) {
                        @Override
                        protected void onSure() {
                            // Opens the download URL from updateInfo.Android with a VIEW intent,
                            // which the system hands to an app able to open it.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            String url = updateInfo.Android;
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    };
                    // The forced dialog cannot be closed by touching outside it, and its onSure
                    // does not call dismiss, unlike the optional dialog below.
                    versionMustDialog.setCanceledOnTouchOutside(false);
                    versionMustDialog.show();
                } else {
                    new VersionDialog(getContext()) {
                        @Override
                        protected void onSure() {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            String url = updateInfo.Android;
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            startActivity(intent);
                            dismiss();
                        }
                    }.show();
                }
            }
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default display's height, read once at creation, feeds the scroll threshold in
        // initView.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so only the first call inflates and scales
        // the layout.
        if (null == view) {
            view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_home, null));
        }

        // A view can have only one parent, and Android throws when a view that still has one is
        // added elsewhere, so a reused view is first detached from its old container.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }
        // The version check runs each time the view is created, sending the installed version
        // name.
        getUpdate.code = UtilApp.versionName(getContext());
        getUpdate.execute(getContext());

        initView(view);
        // The user id is read from preferences for every request, so a login or logout is
        // reflected on the next load.
        getHomeindex.uid = BaseApplication.BasePreferences.readUID();
        getHomeindex.page = page;
        getHomeindex.execute(getContext());

        initData();
        DiaoInterface();
        // The scroll view takes focus and the embedded list and grids are made unfocusable, so a
        // child that gains focus when its data arrive does not pull the scroll position to itself.
        pullToRefreshScrollView.getRefreshableView().setFocusable(true);
        pullToRefreshScrollView.getRefreshableView().setFocusableInTouchMode(true);
        pullToRefreshScrollView.getRefreshableView().requestFocus();
        wine_listview.setFocusable(false);
        wine_listview.setFocusableInTouchMode(false);
        gv_hot.setFocusable(false);
        gv_hot.setFocusableInTouchMode(false);
        gv_like.setFocusableInTouchMode(false);
        gv_like.setFocusable(false);
        gv_theme.setFocusable(false);
        gv_theme.setFocusableInTouchMode(false);
        return view;
    }

    private void initView(View view) {
        pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pullToRefreshScrollView);
        // Loading more on reaching the bottom is turned off; more items load only through the
        // pull-up gesture.
        pullToRefreshScrollView.setScrollLoadEnabled(false);
        pullToRefreshScrollView.setPullLoadEnabled(true);
        pullToRefreshScrollView.getRefreshableView().setVerticalScrollBarEnabled(false);
        // The scroll view holds one child, so a reused view keeps the header it already has.
        if (pullToRefreshScrollView.getRefreshableView().getChildCount() == 0) {
            LayoutInflater headerInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View headerView = headerInflater.inflate(R.layout.head_home, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) headerView);
            pullToRefreshScrollView.getRefreshableView().addView(headerView);
        }
        MineScrollView scrollView = pullToRefreshScrollView.getRefreshableView();
        scrollView.setOnScrollChangedListener(new MineScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int top, int oldTop) {
                // The button compares the previous scroll top with one screen height. With
                // screenHeight 1920, an oldTop of 2000 shows it and 1500 hides it, keeping its
                // place in the layout.
                if (oldTop > screenHeight) {
                    iv_top.setVisibility(View.VISIBLE);
                } else {
                    iv_top.setVisibility(View.INVISIBLE);
                }
            }
        });
        //积分商城
        integra_hlv = (HorizontalListView) view.findViewById(R.id.integra_hlv);
        // This adapter is created and attached only here, over integralist, which onSuccess later
        // refills in place.
        integraExChangeAdapter = new IntegraExChangeAdapter(getContext(), integralist);
        integra_hlv.setAdapter(integraExChangeAdapter);
        tv_integra_shop = (TextView) view.findViewById(R.id.tv_integra_shop);
        tv_finishtime = (TextView) view.findViewById(R.id.tv_finishtime);
        tv_integra_shop.setOnClickListener(this);
        //广告
        tv_banner = (TextView) view.findViewById(R.id.tv_banner);
        // Drawable alpha runs from 0 to 255, so 178 leaves the banner label's background about 70
        // percent opaque.
        tv_banner.getBackground().setAlpha(178);
        //时限抢购
        timerView = (TimerView) view.findViewById(R.id.timerView);
        ll_buy_zeng = (LinearLayout) view.findViewById(R.id.ll_buy_zeng);
        ll_affordable = (LinearLayout) view.findViewById(R.id.ll_affordable);
        ll_buy_zeng.setOnClickListener(this);
        ll_affordable.setOnClickListener(this);
        //活动推荐
        iv_zhutiguanggao = (ImageView) view.findViewById(R.id.iv_zhutiguanggao);
        iv_guanggao = (ImageView) view.findViewById(R.id.iv_guanggao);
        iv_tuijian = (ImageView) view.findViewById(R.id.iv_tuijian);
        //时限抢
        iv_qianggou = (ImageView) view.findViewById(R.id.iv_qianggou);
        //团购
        iv_tuangou = (ImageView) view.findViewById(R.id.iv_tuangou);
        //买即赠
        iv_zeng = (ImageView) view.findViewById(R.id.iv_zeng);
        iv_shihui = (ImageView) view.findViewById(R.id.iv_shihui);
        upview = (UpMarqueeView) view.findViewById(R.id.upview);
        iv_top = (ImageView) view.findViewById(R.id.iv_top);
        iv_top.setOnClickListener(this);
        img_classify_msg = (ImageView) view.findViewById(R.id.img_classify_msg);
        img_classify_msg.setOnClickListener(this);
        ll_killtime = (LinearLayout) view.findViewById(R.id.ll_killtime);
        ll_killtime.setOnClickListener(this);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(this);
        ll_whole_case = (LinearLayout) view.findViewById(R.id.ll_whole_case);
        ll_whole_case.setOnClickListener(this);
        tv_more_product = (TextView) view.findViewById(R.id.tv_more_product);
        tv_more_product.setOnClickListener(this);
        ll_white_wine = (LinearLayout) view.findViewById(R.id.ll_white_wine);
        ll_white_wine.setOnClickListener(this);
        ll_putao = (LinearLayout) view.findViewById(R.id.ll_putao);
        ll_putao.setOnClickListener(this);
        ll_foreign_wine = (LinearLayout) view.findViewById(R.id.ll_foreign_wine);
        ll_foreign_wine.setOnClickListener(this);
        ll_beer = (LinearLayout) view.findViewById(R.id.ll_beer);
        ll_beer.setOnClickListener(this);
        tv_like = (TextView) view.findViewById(R.id.tv_like);
        tv_like.setOnClickListener(this);
        tv_hot = (TextView) view.findViewById(R.id.tv_hot);
        tv_hot.setOnClickListener(this);
        v_like = view.findViewById(R.id.v_like);
        v_hot = view.findViewById(R.id.v_hot);

        scoreBannerView = (ScoreBannerView) view.findViewById(R.id.score_banner_view);
        horizontalListView = (HorizontalListView) view.findViewById(R.id.horizontalListView);
        recommend_hlistview = (HorizontalListView) view.findViewById(R.id.recommend_hlistview);
        wine_listview = (ListView) view.findViewById(R.id.wine_listview);
        gv_theme = (GridView) view.findViewById(R.id.gv_theme);
        gv_hot = (GridView) view.findViewById(R.id.gv_hot);
        gv_like = (GridView) view.findViewById(R.id.gv_like);

        // The static hook is reassigned on every initView, so it always points at the most
        // recently built view and reloads page 1 with the current user id.
        onRefresh = new OnRefresh() {
            @Override
            public void OnRefresh() {
                getHomeindex.uid = BaseApplication.BasePreferences.readUID();
                getHomeindex.page = page;
                getHomeindex.execute(getContext());
            }
        };

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MineScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MineScrollView> refreshView) {
                // Pull-down requests page 1 with type 0, so onSuccess replaces the hot and
                // guess-you-like lists, and it also repeats the version check.
                getHomeindex.page = 1;
                getHomeindex.execute(getContext(), false, 0);
                getUpdate.execute(getContext());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MineScrollView> refreshView) {
                // More data is requested only while the last page is below totalpage_hot: at page
                // 2 of 5, page 3 is requested with type 1. At page 5 of 5, or before any response,
                // no request is sent, so the indicators are closed here because onEnd will not
                // run.
                if (loadedIndex != null && loadedIndex.getPage() < loadedIndex.getTotalpage_hot()) {
                    getHomeindex.page = loadedIndex.getPage() + 1;
                    getHomeindex.execute(getContext(), false, 1);
                } else {
                    Toast.makeText(getContext(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    pullToRefreshScrollView.onPullUpRefreshComplete();
                    pullToRefreshScrollView.onPullDownRefreshComplete();
                }
            }
        });
    }

    public void initData() {
        scoreBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<Index.ToppicBean>() {
            @Override
            public void onCarouselItemSelected(int position, Index.ToppicBean homeTopPic) throws Exception {
                super.onCarouselItemSelected(position, homeTopPic);
                // Carousel positions start at 0, so the first of four items reads "1/4".
                tv_banner.setText((position + 1) + "/" + homeTopPicList.size());
            }

            @Override
            public void onCarouselItemClick(Index.ToppicBean homeTopPic) throws Exception {
                super.onCarouselItemClick(homeTopPic);
                // A banner tap opens the ad's web page, passing its id and title.
                startActivity(new Intent(getContext(), HomeBannerWeb.class).putExtra("ad_id", homeTopPic.getId()).putExtra("title", homeTopPic.getTitle()));
            }
        });

        //活动推荐
        iv_tuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first response there are no ad titles, so the tap does nothing. The
                // type extra, 1, 2 or 3, tells WebIndex which of the three ads was tapped.
                if (loadedIndex == null) return;
                startActivity(new Intent(getContext(), WebIndex.class).putExtra("type", "1").putExtra("title", loadedIndex.getAdtitle()));
            }
        });
        iv_guanggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadedIndex == null) return;
                startActivity(new Intent(getContext(), WebIndex.class).putExtra("type", "2").putExtra("title", loadedIndex.getClass_adtitle()));
            }
        });
        iv_zhutiguanggao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadedIndex == null) return;
                startActivity(new Intent(getContext(), WebIndex.class).putExtra("type", "3").putExtra("title", loadedIndex.getThemead_title()));
            }
        });

        gv_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position indexes themeBeanList, the list its adapter was built over in
                // onSuccess.
                startActivity(new Intent(getContext(), WebTheme.class).putExtra("id", themeBeanList.get(i).getId()).putExtra("title", themeBeanList.get(i).getTitle()));
            }
        });

        //列表
        wine_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A row opens the list of its first tile, with the beettype and attribute WineAdapter sets.
                view.findViewById(R.id.ll_1).performClick();
            }
        });
        gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position indexes the same list the grid's adapter shows, and the item
                // id is passed on as gid; the guess-you-like and recommend handlers below follow
                // the same rule.
                startActivity(new Intent(getContext(), ShopDetaiActivity.class).putExtra("gid", arrbjs.get(i).getId()));
            }
        });
        gv_like.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(getContext(), ShopDetaiActivity.class).putExtra("gid", arrcnxhs.get(i).getId()));
            }
        });
        recommend_hlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(getContext(), ShopDetaiActivity.class).putExtra("gid", xsgxmtjList.get(i).getId()));
            }
        });
        integra_hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Points-exchange items open the exchange screen with the item's id as gid.
                startActivity(new Intent(getContext(), ExxchangeIntegraActivity.class).putExtra("gid", integralist.get(i).getId()));
            }
        });

        // onItemClickListener is a field initializer, so it already exists when initData runs.
        upview.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Static entry point that other code can call to reload the home data.
     */
    public static OnRefresh onRefresh;

    /**
     * One-method callback type for the static refresh hook.
     */
    public interface OnRefresh {
        void OnRefresh();
    }

    /**
     * Sends the same request as the static hook: current user id and the page field.
     */
    public void onRefrsh() {
        getHomeindex.uid = BaseApplication.BasePreferences.readUID();
        getHomeindex.page = page;
        getHomeindex.execute(getContext());
    }

    private UpMarqueeView.OnItemClickListener onItemClickListener = new UpMarqueeView.OnItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            // The marquee position indexes data, which setView walked in the same order to build
            // the rows.
            startActivity(new Intent(getContext(), WebTopmes.class).putExtra("id", data.get(position).getId()).putExtra("title", data.get(position).getDescription()));
        }
    };

    /**
     * 设置循环滚动的View数组
     */
    private void initTiew() {
        // onSuccess removes the marquee's old children before this runs, so the rebuilt rows
        // replace them rather than adding to them.
        setView();
        upview.setViews(views);
    }

    /**
     * 设置循环滚动的View数组
     */
    private void setView() {
        // The row views are built again for the current headlines on every response.
        views.clear();
        // After the clear the list is empty, so rows are built whenever data holds any headline.
        // For example, three headlines give three inflated rows; no headlines give an empty list.
        if (views.size() < data.size()) {
            for (int i = 0; i < data.size(); i++) {
                moreView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_view, null);
                TextView tv_toutiao = (TextView) moreView.findViewById(R.id.tv_toutiao);
                tv_toutiao.setText(data.get(i).getDescription().toString());
                views.add(moreView);
            }
        }
    }

    private void DiaoInterface() {
        // Items in the exclusive strip open product details, with the id taken from sjpicturlLists
        // at the tapped position.
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(getContext(), ShopDetaiActivity.class).putExtra("gid", sjpicturlLists.get(i).getId()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top:
                // Posting runs the scroll after pending layout work, and FOCUS_UP scrolls fully to
                // the top.
                pullToRefreshScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefreshScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                    }
                });
                break;
            case R.id.ll_white_wine:
                // Before the home data have arrived there is no category to open.
                if (loadedIndex == null) break;
                startActivity(new Intent(getContext(), SearchResultActivity.class).putExtra("search", ""));
                // The four category tiles map in order to deertype entries 0 to 3, so the response
                // needs at least four of them; the chosen id is saved in preferences rather than
                // put in the intent.
                BaseApplication.BasePreferences.saveCId(loadedIndex.getDeertype().get(0).getId());
                break;
            case R.id.ll_putao:
                if (loadedIndex == null) break;
                startActivity(new Intent(getContext(), SearchResultActivity.class).putExtra("search", ""));
                BaseApplication.BasePreferences.saveCId(loadedIndex.getDeertype().get(1).getId());
                break;
            case R.id.ll_foreign_wine:
                if (loadedIndex == null) break;
                startActivity(new Intent(getContext(), SearchResultActivity.class).putExtra("search", ""));
                BaseApplication.BasePreferences.saveCId(loadedIndex.getDeertype().get(2).getId());
                break;
            case R.id.ll_beer:
                if (loadedIndex == null) break;
                startActivity(new Intent(getContext(), SearchResultActivity.class).putExtra("search", ""));
                BaseApplication.BasePreferences.saveCId(loadedIndex.getDeertype().get(3).getId());
                break;
            case R.id.tv_more_product:
                // startVerifyActivity is inherited from AppV4Fragment, and the search, sale and
                // message entries go through it too.
                startVerifyActivity(PhoneExclusiveActivity.class);
                break;
            case R.id.tv_integra_shop:
                startActivity(new Intent(getContext(), IntegraShopActivity.class));
                break;
            case R.id.ll_killtime:
                startVerifyActivity(TimeKillActivity.class);
                break;
            case R.id.ll_whole_case:
                // Three tiles open the same activity and differ only in their TITLE extra: whole
                // case, buy-and-get-a-gift and bargains.
                startActivity(new Intent(getContext(), WholeCaseActivity.class).putExtra("TITLE", "整箱购"));
                break;
            case R.id.ll_buy_zeng:
                startActivity(new Intent(getContext(), WholeCaseActivity.class).putExtra("TITLE", "买即赠"));
                break;
            case R.id.ll_affordable:
                startActivity(new Intent(getContext(), WholeCaseActivity.class).putExtra("TITLE", "淘实惠"));
                break;
            //热销
            case R.id.tv_hot:
                // The two tabs switch the text colours, the underline views and the grids, so
                // exactly one grid and its underline are visible at a time.
                v_like.setVisibility(View.GONE);
                v_hot.setVisibility(View.VISIBLE);
                tv_hot.setTextColor(getResources().getColor(R.color.colorTextBlue));
                tv_like.setTextColor(getResources().getColor(R.color.colorText1));
                gv_like.setVisibility(View.GONE);
                gv_hot.setVisibility(View.VISIBLE);
                break;
            //猜你喜欢
            case R.id.tv_like:
                tv_like.setTextColor(getResources().getColor(R.color.colorTextBlue));
                tv_hot.setTextColor(getResources().getColor(R.color.colorText1));
                v_like.setVisibility(View.VISIBLE);
                v_hot.setVisibility(View.GONE);
                gv_like.setVisibility(View.VISIBLE);
                gv_hot.setVisibility(View.GONE);
                break;
            case R.id.ll_search:
                startVerifyActivity(SearchActivity.class);
                break;
            case R.id.img_classify_msg:
                // Logged-out users get a toast, and the message screen is not opened.
                if (!BaseApplication.BasePreferences.getIsLogin()) {
                    UtilToast.show(getContext(), "登录后可查看");
                    return;
                }
                startVerifyActivity(MessageActivity.class);
                break;
        }
    }

    private String formatDateTime(long time) {
        // A time of 0 yields an empty label; any other time is formatted as month-day hour:minute.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void setLastUpdateTime() {
        // Called from onEnd, so the label shows when the last request finished.
        String text = formatDateTime(System.currentTimeMillis());
        pullToRefreshScrollView.setLastUpdatedLabel(text);
    }
}
