/*
 * Shows a goods item's detail page: picture carousel, prices, stock, coupon note, review count,
 * recent reviews and a web description, plus a purchase count the user adjusts. onCreateView asks
 * for call permission, reads the goods id from the host intent and runs the shared GetGoodsDetails
 * request. Its callback stores the response in loadedDetails, fills the views and passes collect
 * state and cart count to the host ShopDetaiActivity. The add button and the count dialog check
 * against loadedDetails' inventory, so they do nothing until the first response arrives. The
 * static onReFresh hook lets other code rerun the request with the current user id, and getInfo
 * hands callers a snapshot together with the request.
 */
package com.lc.xiaojiuwo.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.activity.ShopDetaiActivity;
import com.lc.xiaojiuwo.adapter.CommentsAdapter;
import com.lc.xiaojiuwo.conn.GetGoodsDetails;
import com.lc.xiaojiuwo.dialog.ShopCountDialog;
import com.lc.xiaojiuwo.model.GoodsDetaBean;
import com.lc.xiaojiuwo.util.UtilPermission;
import com.lc.xiaojiuwo.widget.ShopBannerView;
import com.zcx.helper.activity.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

//商品详情
public class ShopDetaiFragment extends AppV4Fragment implements View.OnClickListener {
    private View view;
    private ShopBannerView shope_banner_view;
    private TextView tv_shop_bannner, tv_coun,tv_shop_rednum,tv_shop_number,tv_description,tv_inventory,tv_shopdeta_integra;
    private ImageView iv_add, iv_less;
    private WebView web_goods;
    private ListView lv_comments;
    private List<GoodsDetaBean.PicarrBean> picarrBeanList = new ArrayList<>();
    private TextView tv_goodsname, tv_shopdeta_price, tv_m_price;
    /**
     * The buttons read the count back from tv_coun's text on each tap, so the text is the real
     * count and quantity only holds the last value computed.
     */
    private int quantity = 1;
    private String gid;
    private String tel;
    private LinearLayout ll_tel;
    private CommentsAdapter commentsAdapter;
    private List<GoodsDetaBean.DataBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] permission = new String[]{Manifest.permission.CALL_PHONE};
        UtilPermission.Permission(getActivity(), permission);
        view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_shopdetai, null));
        gid = getActivity().getIntent().getStringExtra("gid");
        initView(view);
        // lv_comments is assigned in initView, so these calls must come after it.
        lv_comments.setFocusable(false);
        lv_comments.setFocusableInTouchMode(false);
        getGoodsDetails.gid = gid;
        getGoodsDetails.execute(getContext());
        return view;
    }

    private void initView(View view) {
        tv_shopdeta_integra= (TextView) view.findViewById(R.id.tv_shopdeta_integra);
        web_goods = (WebView) view.findViewById(R.id.web_goods);
        ll_tel = (LinearLayout) view.findViewById(R.id.ll_tel);
        ll_tel.setOnClickListener(this);
        tv_inventory= (TextView) view.findViewById(R.id.tv_inventory);
        tv_shop_rednum= (TextView) view.findViewById(R.id.tv_shop_rednum);
        tv_shop_number= (TextView) view.findViewById(R.id.tv_shop_number);
        tv_description= (TextView) view.findViewById(R.id.tv_description);
        tv_m_price = (TextView) view.findViewById(R.id.tv_m_price);
        tv_shopdeta_price = (TextView) view.findViewById(R.id.tv_shopdeta_price);
        tv_goodsname = (TextView) view.findViewById(R.id.tv_goodsname);
        iv_less = (ImageView) view.findViewById(R.id.iv_less);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        iv_less.setOnClickListener(this);
        tv_shop_bannner = (TextView) view.findViewById(R.id.tv_shop_bannner);
        // An alpha of 178 out of 255 makes the label's background about 70% opaque.
        tv_shop_bannner.getBackground().setAlpha(178);
        tv_coun = (TextView) view.findViewById(R.id.tv_coun);
        tv_coun.setOnClickListener(this);
        shope_banner_view = (ShopBannerView) view.findViewById(R.id.shope_banner_view);
        lv_comments = (ListView) view.findViewById(R.id.lv_comments);
        commentsAdapter = new CommentsAdapter(getContext(), list);
        lv_comments.setAdapter(commentsAdapter);
        // Each view build overwrites this static hook, so the latest fragment instance answers
        // onRefresh. It rereads the uid, so a login since creation is picked up.
        onReFresh = new OnReFresh() {
            @Override
            public void onRefresh() {
                getGoodsDetails.uid = BaseApplication.BasePreferences.readUID();
                getGoodsDetails.gid = gid;
                getGoodsDetails.execute(getContext());
            }
        };
        //轮播条目选择监听
        shope_banner_view.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<GoodsDetaBean.PicarrBean>() {
            @Override
            public void onCarouselItemSelected(int position, GoodsDetaBean.PicarrBean picarrBean) throws Exception {
                super.onCarouselItemSelected(position, picarrBean);
                // The position is zero-based: with 4 pictures, position 0 reads 1/4.
                tv_shop_bannner.setText((position + 1) + "/" + picarrBeanList.size());
            }

        });
        // The description is a web page addressed by the goods id, loaded with JavaScript and DOM
        // storage on and laid out in a single column.
        web_goods.loadUrl("https://shop.example/index.php/Api/Web/details?id=" + gid);
        WebSettings webSettings = web_goods.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setDomStorageEnabled(true); // 开启DOM
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_less:
                // From a count of 1, a tap gives 0; at 0 the count stays and a toast is shown.
                if (Integer.parseInt(tv_coun.getText().toString()) > 0) {
                    quantity = (Integer.parseInt(tv_coun.getText().toString())) - 1;
                    tv_coun.setText("" + quantity);
                } else if (Integer.parseInt(tv_coun.getText().toString()) == 0) {
                    UtilToast.show(getContext(), "数量不能小于0");
                }
                break;
            case R.id.tv_coun:
                // The dialog starts from the current count. An empty entry is refused, a count
                // over inventory is clamped to the inventory, and only a valid count closes the
                // dialog. It opens only once the details are loaded.
                if (loadedDetails == null) {
                    break;
                }
                ShopCountDialog shopCountDialog = new ShopCountDialog(getContext(), tv_coun.getText().toString()) {
                    @Override
                    protected void onYesClick(String count) {
                        if (TextUtils.isEmpty(count)) {
                            UtilToast.show(getContext(), "请填写数量");
                        } else if (Integer.valueOf(loadedDetails.getInventory()) < Integer.valueOf(count)) {
                            UtilToast.show(getContext(), "库存不足，请购买其他商品");
                            tv_coun.setText(loadedDetails.getInventory());
                        } else {
                            tv_coun.setText(count);
                            dismiss();
                            //获取InputMethodManager，隐藏软键盘
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                };
                shopCountDialog.show();
                break;
            case R.id.iv_add:
                // Until the details are loaded there is no stock to check against, so the count
                // stays.
                if (loadedDetails == null) {
                    break;
                }
                // The count is raised first and checked second. With inventory 5 and count 5 it
                // becomes 6, fails the check and is set back to 5 with a toast.
                quantity = (Integer.parseInt(tv_coun.getText().toString())) + 1;
                tv_coun.setText("" + quantity);
                if (Integer.valueOf(loadedDetails.getInventory()) < Integer.valueOf(tv_coun.getText().toString())) {
                    UtilToast.show(getContext(), "库存不足，请购买其他商品");
                    quantity = (Integer.parseInt(tv_coun.getText().toString())) - 1;
                    tv_coun.setText("" + quantity);
                }
                break;
            case R.id.ll_tel:
                // tel is set only in onSuccess, so before the first response it is null.
                UtilApp.call(getContext(), tel);
                break;
        }
    }

    private GoodsDetaBean loadedDetails;
    /**
     * The request is built during field initialisation with the uid read at that moment; onRefresh
     * writes a fresh uid before rerunning it.
     */
    private GetGoodsDetails getGoodsDetails = new GetGoodsDetails(BaseApplication.BasePreferences.readUID(), new AsyCallBack<GoodsDetaBean>() {
        @Override
        public void onSuccess(String toast, int type, GoodsDetaBean goodsDetaBean) throws Exception {
            super.onSuccess(toast, type, goodsDetaBean);
            loadedDetails = goodsDetaBean;
            // Collect state and cart count go to the host only when logged in and while the
            // fragment still has it. The cast requires the host to be ShopDetaiActivity.
            if (BaseApplication.BasePreferences.getIsLogin() && getActivity() != null) {
                ((ShopDetaiActivity) getActivity()).setIsCollect(goodsDetaBean.getState());
                ((ShopDetaiActivity) getActivity()).setRedText(goodsDetaBean.getShopping());
            }
            // Type 0 replaces the pictures and other types append; the carousel is then given the
            // whole list.
            if (type == 0) {
                picarrBeanList.clear();
            }
            picarrBeanList.addAll(goodsDetaBean.getPicarr());
            shope_banner_view.setItemList(picarrBeanList);
            tv_goodsname.setText(goodsDetaBean.getGoodsname());
            tv_shopdeta_price.setText("¥" + goodsDetaBean.getPrice());
            // The struck-through price shows getPrice, while tv_m_price shows getM_price without a
            // strike.
            tv_shopdeta_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_m_price.setText("¥" + goodsDetaBean.getM_price());
            tv_inventory.setText(goodsDetaBean.getInventory());
            tel=goodsDetaBean.getMobile();
            // Each response resets the count: 1 when stock is above zero, 0 otherwise, overwriting
            // whatever the user had set.
            if (Integer.valueOf(loadedDetails.getInventory())<=0){
                tv_coun.setText("0");
            }else{
                tv_coun.setText("1");
            }
           // Only "1" and "0" change the coupon note; any other value leaves the earlier text.
           if (goodsDetaBean.getDescription().equals("1")){
               tv_description.setText("可以使用优惠券");
           }else if (goodsDetaBean.getDescription().equals("0")){
               tv_description.setText("此商品不能使用优惠券");
           }
            tv_shop_number.setText("("+goodsDetaBean.getNumber()+"人评价)");
            if (type == 0) {
                list.clear();
            }
            list.addAll(goodsDetaBean.getData());
            commentsAdapter.notifyDataSetChanged();
            tv_shop_rednum.setText(goodsDetaBean.getShopping());
            // The cart badge is hidden when the cart count is "0" or the user is logged out.
            if (goodsDetaBean.getShopping().equals("0")|| !BaseApplication.BasePreferences.getIsLogin()){
                tv_shop_rednum.setVisibility(View.GONE);
            }else {
                tv_shop_rednum.setVisibility(View.VISIBLE);
            }
            // A literal "null" string from the server hides the points line.
            if (goodsDetaBean.getIntegral().equals("null")){
                tv_shopdeta_integra.setVisibility(View.GONE);
            }else{
                tv_shopdeta_integra.setText("购买后可获"+goodsDetaBean.getIntegral()+"积分");
            }
         }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A failure only shows the server's message; the views keep their earlier content.
            UtilToast.show(getContext(), toast);
        }
    });

    /**
     * Static, so shared by all instances; it is null until some view has been built, and callers
     * must check for that.
     */
    public static OnReFresh onReFresh = null;
    public static OnShopCarReFresh onShopCarReFresh = null;

    public interface OnReFresh {
        void onRefresh();
    }

    private interface OnShopCarReFresh {
        void onshopcarReFresh(String tv_shop_bannner);
    }

    /**
     * Snapshots the name, the current count and the loaded bean fields, then starts a fresh
     * details request. Until the details are loaded the bean fields stay null.
     */
    public GoodsDetailEntity getInfo() {
        GoodsDetailEntity info = new GoodsDetailEntity();
        info.name = tv_goodsname.getText().toString();
        info.num = tv_coun.getText().toString();
        if (loadedDetails != null) {
            info.inventory = loadedDetails.getInventory();
            info.share_img = loadedDetails.getShare_img();
            info.share_info = loadedDetails.getShare_info();
        }
        info.getGoodsDetails = getGoodsDetails;
        getGoodsDetails.execute(getContext());
        return info;
    }

    /**
     * num is the count as displayed text, so callers parse it themselves.
     */
    public static class GoodsDetailEntity {
        public String name;
        public String num;
        public String inventory;
        public String share_img;
        public String share_info;
        public GetGoodsDetails getGoodsDetails;
    }

}
