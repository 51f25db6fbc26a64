/*
 * Shows one product that can be bought with points, and lets the user choose how many to exchange.
 * onCreate reads the goods id from the intent, initView binds the views and builds a
 * GetExchangeIntegtra request, and onCreate then runs that request. The success callback fills the
 * banner, title, points price, struck-through cash price and stock, and it stores the user's
 * available points in member_integral. The text in tv_coun is what holds the chosen quantity: the
 * minus, plus and dialog handlers each rewrite it, then compare points × quantity with
 * member_integral to show either the exchange row or the not-enough-points row. Confirming an
 * exchange passes that text and the goods id to SureInformationActivity.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetExchangeIntegtra;
import com.lc.xiaojiuwo.dialog.ShopCountDialog;
import com.lc.xiaojiuwo.widget.IntegraBannerView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.pager.Carousel;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ExxchangeIntegraActivity extends BaseActivity implements View.OnClickListener {

    private IntegraBannerView integraBannerView;
    private TextView tv_content,tv_inventory;
    private LinearLayout ll_integra_noexchange,ll_integra_exchange;//积分不足，去充值;立即兑换
    private TextView tv_integra,tv_retail_pic,tv_coun,tv_integra_bannner;
    private GetExchangeIntegtra getExchangeIntegtra;
    /**
     * This list backs the banner, and its size is the denominator of the page counter.
     */
    private List<GetExchangeIntegtra.Picarr> picarrList = new ArrayList<>();
    private String goods_id;
    private ImageView iv_add,iv_less;
    /**
     * Only a scratch holder: later checks and the confirmation screen read the tv_coun text, not
     * this field.
     */
    private int quantity = 1;
    /**
     * Stays null until the product request succeeds, so the count handlers test it to ignore taps
     * made before loading.
     */
    private String member_integral;//用户可用积分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_integra);
        setTitleName("积分商城");
        // The caller must supply the goods id under "gid"; it is sent with the query and passed on
        // to the confirmation screen.
        goods_id = getIntent().getExtras().getString("gid");
        initView();
        // Must come after initView, which is where the request object is created; run before it,
        // the field would still be null.
        getExchangeIntegtra.execute(context);
    }

    private void initView() {
        ll_integra_exchange = (LinearLayout)findViewById(R.id.ll_integra_exchange);//立即兑换
        integraBannerView = (IntegraBannerView)findViewById(R.id.integraBannerView);//轮播图
        tv_content = (TextView)findViewById(R.id.tv_content);//标题
        ll_integra_noexchange = (LinearLayout)findViewById(R.id.ll_integra_noexchange);//积分不足
        tv_integra = (TextView)findViewById(R.id.tv_integra);//积分
        tv_retail_pic = (TextView)findViewById(R.id.tv_retail_pic);//现金
        tv_coun = (TextView)findViewById(R.id.tv_coun);//数量
        tv_inventory = (TextView)findViewById(R.id.tv_inventory);//库存量
        tv_integra_bannner = (TextView)findViewById(R.id.tv_integra_bannner);//1/3
        iv_less  = (ImageView)findViewById(R.id.iv_less);
        iv_add  = (ImageView)findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        iv_less.setOnClickListener(this);
        tv_coun.setOnClickListener(this);
        // 178 of 255 leaves the page counter's background about 70% opaque.
        tv_integra_bannner.getBackground().setAlpha(178);//0~255透明度值
        tv_retail_pic.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        ll_integra_noexchange.setOnClickListener(this);
        //查询
        getExchangeIntegtra = new GetExchangeIntegtra(BaseApplication.BasePreferences.readUID(), goods_id, new AsyCallBack<GetExchangeIntegtra.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetExchangeIntegtra.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                // addAll appends to whatever the list already holds rather than replacing it.
                picarrList.addAll(info.list);
                integraBannerView.setItemList(picarrList);
                tv_content.setText(info.title);//积分兑换商品名称
                tv_integra.setText(info.convert_int);//积分兑换商品积分
                tv_retail_pic.setText("¥"+info.m_cost);//商品价格
                tv_inventory.setText(info.inventory);//库存量
                member_integral = info.member_integral;
                // Stock, points price and available points all go through Integer.parseInt, so the
                // server must return them as integer strings or this callback throws.
                if (Integer.parseInt(tv_inventory.getText().toString())<=0){//库存不足时，不能点击立即兑换
                    UtilToast.show(context,"库存不足");
                    tv_coun.setText("0");
                }else {
                    tv_coun.setText("1");
                    ll_integra_exchange.setOnClickListener(ExxchangeIntegraActivity.this);//立即兑换
                }
                // Example: 300 points × quantity 1 against 250 available gives 300 > 250, so the
                // not-enough-points row replaces the exchange row; when the cost fits, visibility
                // is left as the layout set it.
                if (Integer.parseInt(tv_integra.getText().toString())*Integer.parseInt(tv_coun.getText().toString())>Integer.parseInt(info.member_integral)){//商品积分*数量>可用积分
                    ll_integra_noexchange.setVisibility(View.VISIBLE);
                    ll_integra_exchange.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                UtilToast.show(context, "网络连接失败，请检查网络");
            }
        });
        //轮播图
        integraBannerView.setOnCarouselItemListener(new Carousel.OnCarouselItemListener<GetExchangeIntegtra.Picarr>() {
            @Override
            public void onCarouselItemSelected(int position, GetExchangeIntegtra.Picarr data) throws Exception {
                super.onCarouselItemSelected(position, data);
                // position is zero-based, so the first of three pictures reads "1/3".
                tv_integra_bannner.setText((position+1) +"/"+picarrList.size());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_less://--
                if (member_integral == null) break;//商品未加载时不能改数量
                // The count drops only while above zero, so it stops at 0, where a toast appears
                // and nothing changes; the affordability check then reruns on the current count.
                if (Integer.parseInt(tv_coun.getText().toString())>0){
                    quantity = Integer.parseInt(tv_coun.getText().toString())-1;
                    tv_coun.setText(""+quantity);
                }else if (Integer.parseInt(tv_coun.getText().toString())==0){
                    UtilToast.show(context,"数量不能小于0");
                }
                if (Integer.parseInt(tv_integra.getText().toString())*Integer.parseInt(tv_coun.getText().toString())>Integer.parseInt(member_integral)){//商品积分*数量>可用积分
                    ll_integra_noexchange.setVisibility(View.VISIBLE);
                    ll_integra_exchange.setVisibility(View.GONE);
                }else {
                    ll_integra_noexchange.setVisibility(View.GONE);
                    ll_integra_exchange.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_add://++
                if (member_integral == null) break;//商品未加载时不能改数量
                quantity = Integer.parseInt(tv_coun.getText().toString())+1;
                tv_coun.setText(""+quantity);
                // Example with stock 5: tapping plus at 4 gives 5, and since 5 >= 5 the toast
                // shows and the text is set to the stock, so the count never exceeds stock;
                // reaching exactly the stock also triggers the message.
                if (Integer.parseInt(tv_coun.getText().toString())>=Integer.parseInt(tv_inventory.getText().toString())){//当输入数量大于等于库存量时
                    UtilToast.show(context,"库存不足，请兑换其他商品");
                    tv_coun.setText(tv_inventory.getText().toString());//数量不超过库存量
                }
                if (Integer.parseInt(tv_integra.getText().toString())*Integer.parseInt(tv_coun.getText().toString())>Integer.parseInt(member_integral)){//商品积分*数量>可用积分
                    ll_integra_noexchange.setVisibility(View.VISIBLE);
                    ll_integra_exchange.setVisibility(View.GONE);
                }else {
                    ll_integra_noexchange.setVisibility(View.GONE);
                    ll_integra_exchange.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_coun://输入数量
                if (member_integral == null) break;//商品未加载时不能改数量
                // The dialog opens with the current count; onYesClick caps any entry at or above
                // stock to the stock, otherwise takes the entry as typed, reruns the points check
                // in both branches and closes itself.
                ShopCountDialog shopCountDialog = new ShopCountDialog(context,tv_coun.getText().toString()) {
                    @Override
                    protected void onYesClick(String count) {
                        // The dialog's text goes through parseInt, so an entry that is not a
                        // number throws here.
                        if (Integer.parseInt(count) >= Integer.parseInt(tv_inventory.getText().toString())){
                            UtilToast.show(ExxchangeIntegraActivity.this.context,"库存不足，请兑换其他商品");
                            tv_coun.setText(tv_inventory.getText().toString());//输入数量不小于库存量时，数量为库存量
                            if (Integer.parseInt(tv_integra.getText().toString())*Integer.parseInt(tv_coun.getText().toString())>Integer.parseInt(member_integral)){//商品积分*数量>可用积分
                                ll_integra_noexchange.setVisibility(View.VISIBLE);
                                ll_integra_exchange.setVisibility(View.GONE);
                            }else {
                                ll_integra_noexchange.setVisibility(View.GONE);
                                ll_integra_exchange.setVisibility(View.VISIBLE);
                            }
                        }else {
                            tv_coun.setText(count);
                            if (Integer.parseInt(tv_integra.getText().toString())*Integer.parseInt(tv_coun.getText().toString())>Integer.parseInt(member_integral)){//商品积分*数量>可用积分
                                ll_integra_noexchange.setVisibility(View.VISIBLE);
                                ll_integra_exchange.setVisibility(View.GONE);
                            }else {
                                ll_integra_noexchange.setVisibility(View.GONE);
                                ll_integra_exchange.setVisibility(View.VISIBLE);
                            }
                        }
                        this.dismiss();
                    }
                };
                shopCountDialog.show();
                break;
            case R.id.ll_integra_noexchange://积分不足
                // The not-enough row never navigates; it only chooses its toast text by login
                // state.
                if (BaseApplication.BasePreferences.getIsLogin()){
                    UtilToast.show(context,"您的积分不足，无法兑换");
                }else {
                    UtilToast.show(context,"登录后可兑换");
                }
                break;
            case R.id.ll_integra_exchange://立即兑换
                // Logged-out users go to login instead; logged-in users with a non-zero count
                // continue to the confirmation screen with "num" and "gid".
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    if (tv_coun.getText().equals("0")){
                        UtilToast.show(context,"商品数量不能为0");
                    }
                    else {
                        Bundle bundle = new Bundle();
                        bundle.putString("num", tv_coun.getText().toString());
                        bundle.putString("gid", goods_id);
                        startActivity(new Intent(context, SureInformationActivity.class).putExtras(bundle));
                    }
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
        }
    }
}
