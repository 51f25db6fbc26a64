/*
 * Shows one product's page as three tab fragments (ShopDetaiFragment, DetailFragment,
 * ShopAppraiseFragment) inside the fl_shop_detail container, with a bottom bar for favourites,
 * cart, buying, customer service and sharing. onCreate reads the product id from the "gid" intent
 * extra, and initView binds the views and then clicks the goods tab itself, so the
 * ShopDetaiFragment exists before any other button can run. The cart, buy, favourite and share
 * actions read quantity, stock, name and share data from that fragment's getInfo(). After a server
 * call succeeds, they re-run the fragment's goods-details request. Login state in
 * BaseApplication.BasePreferences gates most actions and sends guests to LoginActivity.
 */
package com.lc.xiaojiuwo.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetAddCollect;
import com.lc.xiaojiuwo.conn.GetAddShop;
import com.lc.xiaojiuwo.conn.GetDeCollect;
import com.lc.xiaojiuwo.dialog.ShareDialog;
import com.lc.xiaojiuwo.fragment.DetailFragment;
import com.lc.xiaojiuwo.fragment.ShopAppraiseFragment;
import com.lc.xiaojiuwo.fragment.ShopDetaiFragment;
import com.mob.tools.utils.UIHandler;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.HashMap;
import java.util.List;

/**
 * 商品详情页面
 */
public class ShopDetaiActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    /**
     * Tab headers rl_goods, rl_details and rl_appraise switch fragments; v_goods, v_details and
     * v_appraise are their indicator views, and each tab click makes exactly one of them visible.
     */
    private RelativeLayout rl_appraise, rl_details, rl_goods;
    private ImageView img_share, iv_back, iv_collect;
    private WebView web_shop, web_goods;
    private TextView tv_buy, tv_add_shopcart, tv_collect, tv_shop_rednum;
    private LinearLayout ll_collect, ll_server_tel, ll_car;

    private int selectedTab = 1;

    /**
     * Obtained in onCreate before initView runs, because initView's first click begins a
     * transaction on it.
     */
    private FragmentManager fragmentManager;
    private Fragment fl_shop_detail;
    /**
     * Each click begins a new transaction here; only the three tab cases commit one.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Last value passed to setIsCollect, null until then; the favourite button reads it to choose
     * between the add and remove requests.
     */
    public String isCollection;

    private String share_info;
    private String share_img;
    /**
     * Last badge text given to setRedText, kept even when the badge is hidden.
     */
    public String redText;
    private View v_details, v_goods, v_appraise;
    private String state = "true";
    public static OnReFresh onReFresh = null;
    private ClipboardManager myClipboard;

    /**
     * Each tab fragment is created the first time its tab is clicked and afterwards only hidden or
     * shown, so it keeps its state across tab switches; null means that tab has never been opened.
     */
    private ShopDetaiFragment shopDetaiFragment;
    private DetailFragment detailFragment;
    private ShopAppraiseFragment shopAppraiseFragment;

    /**
     * 商品id
     */
    private String gid;
    //*******************************************************************//
    private Platform.ShareParams shareParams;
    private String shareMsg = "佳品汇酒类直供，酒类销售行业最具创新力的领导品牌~";
    private String shareTitle = "佳品汇酒类直供";
    private String shareIconUrl="http://shop.example/applogo.png";
    private String shareLinkurl = "http://www.baidu.com";
    /**
     * 分享结果提示
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        // Handed to the five sharing helpers below, so their outcomes end here as a toast rather
        // than in this activity's own PlatformActionListener methods.
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            UtilToast.show(context, "分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            UtilToast.show(context, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            UtilToast.show(context, "分享结束");
        }
    };

    //*******************************************************************//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_detail);
        fragmentManager = getSupportFragmentManager();
        // gid is whatever the starting intent supplied, null if the extra is absent, and it is
        // sent as-is in the favourite, cart, order and share requests.
        gid = getIntent().getStringExtra("gid");
        initView();
    }

    /**
     * Binds every header and bottom-bar view with this activity as click listener; the badge, the
     * indicator views and the favourite label and icon are display-only.
     */
    private void initView() {

        rl_appraise = (RelativeLayout) findViewById(R.id.rl_appraise);
        rl_appraise.setOnClickListener(this);
        rl_details = (RelativeLayout) findViewById(R.id.rl_details);
        rl_details.setOnClickListener(this);
        rl_goods = (RelativeLayout) findViewById(R.id.rl_goods);
        rl_goods.setOnClickListener(this);
        img_share = (ImageView) findViewById(R.id.img_share);
        img_share.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        tv_add_shopcart = (TextView) findViewById(R.id.tv_add_shopcart);
        tv_add_shopcart.setOnClickListener(this);
        ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
        ll_collect.setOnClickListener(this);
        tv_shop_rednum = (TextView) findViewById(R.id.tv_shop_rednum);

        ll_server_tel = (LinearLayout) findViewById(R.id.ll_server_tel);
        ll_server_tel.setOnClickListener(this);
        ll_car = (LinearLayout) findViewById(R.id.ll_car);
        ll_car.setOnClickListener(this);
        v_details = findViewById(R.id.v_details);
        v_goods = findViewById(R.id.v_goods);
        v_appraise = findViewById(R.id.v_appraise);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        // Kept for the share dialog's copy-address action.
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        //默认显示商品tab
        onClick(rl_goods);
    }

    /**
     * Only the exact string "true" shows the favourited label and star icon; "false", "1" or any
     * other text shows the plain label, and a null argument throws NullPointerException.
     */
    public void setIsCollect(String collect) {
        this.isCollection = collect;
        if (collect.equals("true")) {
            tv_collect.setText("已收藏");
            iv_collect.setImageResource(R.mipmap.collectxing);
        } else {
            tv_collect.setText("收藏");
            iv_collect.setImageResource(R.mipmap.soucang);
        }
    }

    /**
     * Shows the badge only for a logged-in user and a count other than "0": "3" while logged in
     * shows "3", but "0", or any value for a guest, sets it to GONE so it takes no space.
     */
    public void setRedText(String redtext) {
        this.redText = redtext;
        if (!redtext.equals("0") && BaseApplication.BasePreferences.getIsLogin()) {
            tv_shop_rednum.setVisibility(View.VISIBLE);
            tv_shop_rednum.setText(redText);
        } else {
            tv_shop_rednum.setVisibility(View.GONE);
        }
    }

    /**
     * Null check lets the tab cases hide all three fragments even when some have not been created
     * yet.
     */
    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    /**
     * Single dispatcher for every clickable view, also called directly by initView; the view id
     * picks the action.
     */
    @Override
    public void onClick(final View v) {
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.ll_server_tel://客服电话
                startVerifyActivity(ServiceActivity.class);
                break;
            case R.id.ll_car:
                // Guests go to LoginActivity with a title extra; logged-in users open the cart,
                // and the static refreshListener, if a cart screen has set it, is told to refresh.
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    startVerifyActivity(GoodsShopCarActivity.class);
                    if (GoodsShopCarActivity.refreshListener != null) {
                        GoodsShopCarActivity.refreshListener.refresh();
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("title", "商品详情"));
                }
                break;
            case R.id.ll_collect:
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    // isCollection stays null until setIsCollect runs; the screen then shows
                    // "收藏", so null adds a favourite like the exact text "false"; "true" or any
                    // other value takes the remove path.
                    if (isCollection == null || isCollection.equals("false")) {
                        // Only onSuccess is overridden: it shows the toast and re-executes the
                        // fragment's goods-details request, and the remove branch below does the
                        // same.
                        new GetAddCollect(BaseApplication.BasePreferences.readUID(), gid, new AsyCallBack() {

                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                super.onSuccess(toast, type, o);

                                UtilToast.show(context, "收藏成功");
                                shopDetaiFragment.getInfo().getGoodsDetails.execute(context);
                            }
                        }).execute(context);
                    } else {
                        new GetDeCollect(BaseApplication.BasePreferences.readUID(), gid, new AsyCallBack() {

                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                super.onSuccess(toast, type, o);

                                UtilToast.show(context, "取消收藏");
                                shopDetaiFragment.getInfo().getGoodsDetails.execute(context);
                            }
                        }).execute(context);
                    }
                } else {
                    // Guests reach LoginActivity through startVerifyActivity here, without the
                    // title extra the cart button passes.
                    startVerifyActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_add_shopcart://加入购物车
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    // The quantity comes from the fragment as a string; exactly "0" is refused,
                    // any other text is sent to the server unchanged, and a null value throws.
                    if (shopDetaiFragment.getInfo().num.equals("0")) {
                        UtilToast.show(context, "商品数量不能为0");

                    } else {

                        // Sends uid, gid and the fragment's quantity; on success the toast shows
                        // and the goods-details request runs again.
                        new GetAddShop(BaseApplication.BasePreferences.readUID(), gid, shopDetaiFragment.getInfo().num, new AsyCallBack() {

                            @Override
                            public void onSuccess(String toast, int type, Object o) throws Exception {
                                super.onSuccess(toast, type, o);

                                UtilToast.show(context, "添加成功");
                                shopDetaiFragment.getInfo().getGoodsDetails.execute(context);
                            }
                        }).execute(context);
                    }
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_buy:
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    // Sold-out is checked before quantity, so a zero-stock item always shows the
                    // sold-out message even when num is also "0". The stock is null until the
                    // details are loaded.
                    if ("0".equals(shopDetaiFragment.getInfo().inventory)) {
                        UtilToast.show(context, "该商品已售空");
                    } else if (shopDetaiFragment.getInfo().num.equals("0")) {
                        UtilToast.show(context, "商品数量不能为0");
                    } else {
                        // Order data reaches SureOrderActivity as a bundle holding gid, quantity
                        // and product name, plus the fixed titles under "title" and "mTitle".
                        Bundle bundle = new Bundle();
                        bundle.putString("gid", gid);
                        bundle.putString("title", "商品详情");
                        bundle.putString("num", shopDetaiFragment.getInfo().num);
                        bundle.putString("goods_name", shopDetaiFragment.getInfo().name);
                        bundle.putString("mTitle", "商品详情");
                        startActivity(new Intent(this, SureOrderActivity.class).putExtras(bundle));
                    }
                    // Runs on every logged-in tap, whether the order screen opened or a toast
                    // blocked it, and stores an empty bill value.
                    BaseApplication.BasePreferences.saveBill("");
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_goods:
                // Hides all three fragments, then adds this one on first use or shows it
                // afterwards, so one fragment is visible in fl_shop_detail;
                // commitAllowingStateLoss commits even after the state was saved, but then the
                // switch can be lost on restore.
                fragmentTransaction = fragmentManager.beginTransaction();
                //控制Fragment层次
                hideFragment(fragmentTransaction, detailFragment);
                hideFragment(fragmentTransaction, shopAppraiseFragment);
                hideFragment(fragmentTransaction, shopDetaiFragment);
                //控制Fragment被创建与显示
                if (shopDetaiFragment == null) {
                    shopDetaiFragment = new ShopDetaiFragment();
                    fragmentTransaction.add(R.id.fl_shop_detail, shopDetaiFragment);
                } else {
                    fragmentTransaction.show(shopDetaiFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();

                v_details.setVisibility(View.GONE);
                v_appraise.setVisibility(View.GONE);
                v_goods.setVisibility(View.VISIBLE);

                break;
            case R.id.rl_details:
                // Same hide-then-add-or-show sequence as the goods tab, here for DetailFragment
                // and its indicator.
                fragmentTransaction = fragmentManager.beginTransaction();
                //控制Fragment层次
                hideFragment(fragmentTransaction, detailFragment);
                hideFragment(fragmentTransaction, shopAppraiseFragment);
                hideFragment(fragmentTransaction, shopDetaiFragment);
                //控制Fragment被创建与显示
                if (detailFragment == null) {
                    detailFragment = new DetailFragment();
                    fragmentTransaction.add(R.id.fl_shop_detail, detailFragment);
                } else {
                    fragmentTransaction.show(detailFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                v_details.setVisibility(View.VISIBLE);
                v_appraise.setVisibility(View.GONE);
                v_goods.setVisibility(View.GONE);
                break;
            case R.id.rl_appraise:
                // Same sequence again for ShopAppraiseFragment.
                fragmentTransaction = fragmentManager.beginTransaction();
                //控制Fragment层次
                hideFragment(fragmentTransaction, detailFragment);
                hideFragment(fragmentTransaction, shopAppraiseFragment);
                hideFragment(fragmentTransaction, shopDetaiFragment);
                //控制Fragment被创建与显示
                if (shopAppraiseFragment == null) {
                    shopAppraiseFragment = new ShopAppraiseFragment();
                    fragmentTransaction.add(R.id.fl_shop_detail, shopAppraiseFragment);
                } else {
                    fragmentTransaction.show(shopAppraiseFragment);
                }
                fragmentTransaction.commitAllowingStateLoss();
                v_details.setVisibility(View.GONE);
                v_appraise.setVisibility(View.VISIBLE);
                v_goods.setVisibility(View.GONE);
                break;
            case R.id.img_share:
                // Anonymous dialog subclass: each share target first requires login, then calls
                // share with a fixed position (Sina 0, QQ 1, QZone 2, WeChat moments 3, WeChat 4),
                // and dismisses only once a share has been started.
                ShareDialog shareDialog = new ShareDialog(context) {

                    @Override
                    protected void onCancel() {
                        dismiss();
                    }

                    @Override
                    protected void onWeChatFriends() {
                        if (!BaseApplication.BasePreferences.getIsLogin()) {
                            UtilToast.show(getContext(), "请先登录注册");
                            return;
                        }
                        // The WeChat options also check the installed-package list; when the
                        // client is missing the toast shows and the dialog stays open.
                        if (isWeixinAvilible(ShopDetaiActivity.this.context)) {
                            share(3);
                            dismiss();
                        } else {
                            UtilToast.show(ShopDetaiActivity.this.context, "没有检测到微信客户端");
                        }

                    }

                    @Override
                    protected void onWeChat() {
                        if (!BaseApplication.BasePreferences.getIsLogin()) {
                            UtilToast.show(getContext(), "请先登录注册");
                            return;
                        }
                        if (isWeixinAvilible(ShopDetaiActivity.this.context)) {
                            share(4);
                            dismiss();
                        } else {
                            UtilToast.show(ShopDetaiActivity.this.context, "没有检测到微信客户端");
                        }

                    }

                    @Override
                    protected void onSina() {
                        if (!BaseApplication.BasePreferences.getIsLogin()) {
                            UtilToast.show(getContext(), "请先登录注册");
                            return;
                        }
                        share(0);
                        dismiss();
                    }

                    @Override
                    protected void onQzone() {
                        if (!BaseApplication.BasePreferences.getIsLogin()) {
                            UtilToast.show(getContext(), "请先登录注册");
                            return;
                        }
                        share(2);
                        dismiss();
                    }

                    @Override
                    protected void onQQ() {
                        if (!BaseApplication.BasePreferences.getIsLogin()) {
                            UtilToast.show(getContext(), "请先登录注册");
                            return;
                        }
                        share(1);
                        dismiss();
                    }

                    @Override
                    protected void onCopyAddress() {
                        // Copy-address skips the login check, so a guest's link carries whatever
                        // readUID returns; the product page address gets uid and goods_id query
                        // parameters and is stored as a raw URI clip labelled "text".
                        ClipData myClip = ClipData.newRawUri("text", Uri.parse("http://shop.example/wap/public/index.php/Mobile/goods/details" + "?uid=" + BaseApplication.BasePreferences.readUID() + "&goods_id=" + gid));
                        myClipboard.setPrimaryClip(myClip);
                        UtilToast.show(ShopDetaiActivity.this.context, "复制成功");
                        dismiss();
                    }
                };
                shareDialog.show();
                break;
        }
    }

    /**
     * Only what == 1, which only onError sets, produces a toast; onCancel sets what to 0 and
     * onComplete leaves it at the default 0, so both fall through to return false.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {// 失败
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * These three callbacks only repost the result through UIHandler with this activity as the
     * Handler.Callback, so handleMessage runs on the UI thread; they fire only when share's last
     * branch registers this activity as a platform's listener.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {

        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Type of the static onReFresh field.
     */
    public interface OnReFresh {
        public void onRefresh();
    }

    /**
     * Each helper reads name, share_info and share_img from the fragment and builds the same
     * product link from the user's uid and gid; share_img + "" turns a null image into the text
     * "null".
     */
    private void weixin() {
        BaseApplication.shareAction.shareWX(context, shopDetaiFragment.getInfo().name, shopDetaiFragment.getInfo().share_info, shopDetaiFragment.getInfo().share_img + "",
                "http://shop.example/index.php/Api/Gweb/index" + "?uid=" + BaseApplication.BasePreferences.readUID() + "&goods_id=" + gid, 4,platformActionListener);
    }

    /**
     * Same arguments as weixin, passed to shareWXF instead of shareWX.
     */
    private void wechatmoments() {
        BaseApplication.shareAction.shareWXF(context, shopDetaiFragment.getInfo().name, shopDetaiFragment.getInfo().share_info, shopDetaiFragment.getInfo().share_img + "",
                "http://shop.example/index.php/Api/Gweb/index" + "?uid=" + BaseApplication.BasePreferences.readUID() + "&goods_id=" + gid, 4,platformActionListener);
    }

    /**
     * The QZone, QQ and Sina helpers take no numeric argument before the listener, unlike the two
     * WeChat helpers.
     */
    private void qzone() {
        BaseApplication.shareAction.shareQzone(context, shopDetaiFragment.getInfo().name, shopDetaiFragment.getInfo().share_info, shopDetaiFragment.getInfo().share_img + "",
                "http://shop.example/index.php/Api/Gweb/index" + "?uid=" + BaseApplication.BasePreferences.readUID() + "&goods_id=" + gid, platformActionListener);
    }

    private void qq() {
        BaseApplication.shareAction.shareQQ(context, shopDetaiFragment.getInfo().name, shopDetaiFragment.getInfo().share_info, shopDetaiFragment.getInfo().share_img + "",
                "http://shop.example/index.php/Api/Gweb/index" + "?uid=" + BaseApplication.BasePreferences.readUID() + "&goods_id=" + gid, platformActionListener);
    }

    private void sinaweibo() {
        BaseApplication.shareAction.shareSina(context, shopDetaiFragment.getInfo().name, shopDetaiFragment.getInfo().share_info, shopDetaiFragment.getInfo().share_img + "",
                "http://shop.example/index.php/Api/Gweb/index" + "?uid=" + BaseApplication.BasePreferences.readUID() + "&goods_id=" + gid, platformActionListener);
    }

    //分享
    private void share(int position) {
        // Positions 0 to 4 each go to a helper that shares directly with platformActionListener;
        // any other position only looks up a ShareSDK platform by name and attaches this activity
        // as its listener, without starting a share.
        if (position == 0) {
            sinaweibo();
        } else if (position == 1) {
            qq();
        } else if (position == 2) {
            qzone();
        } else if (position == 3) {
            wechatmoments();
        } else if (position == 4) {
            weixin();
        } else {
            ShareSDK.getPlatform(context, getPlatform(position)).setPlatformActionListener(this);
        }
    }

    /**
     * Maps the same positions to ShareSDK platform names; a position outside 0 to 4 returns the
     * initial value unchanged.
     */
    private String getPlatform(int pos) {
        String platform = "";
        switch (pos) {
            case 0:
                platform = "SinaWeibo";
                break;
            case 1:
                platform = "QQ";
                break;
            case 2:
                platform = "QZone";
                break;
            case 3:
                platform = "WechatMoments";
                break;
            case 4:
                platform = "Wechat";
                break;
        }
        return platform;
    }

    /**
     * 判断微信是否可用
     */
    public static boolean isWeixinAvilible(Context context) {
        // Scans every installed package with flags 0 and returns true at the first one named
        // com.tencent.mm; a null list or no match gives false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

}
