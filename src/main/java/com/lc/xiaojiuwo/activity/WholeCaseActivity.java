/*
 * Shows one of three goods lists, chosen by the launching intent's "TITLE" extra, in a
 * pull-to-refresh list with a banner header. The GetFullBuy request is a field, so it is built
 * when the activity is constructed, before onCreate runs. initView then sets the request's type
 * from the title and starts the first load. The pull listeners change the request's page and run
 * it again. One callback stores the page info, loads the banner, fills the shared list and closes
 * the refresh indicators. Row taps come back through onChooseClick.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.WholeCaseAdapter;
import com.lc.xiaojiuwo.conn.GetFullBuy;
import com.lc.xiaojiuwo.dialog.ShareDialog;
import com.lc.xiaojiuwo.model.FullBuyBean;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.zcx.helper.http.AsyCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//整箱购
public class WholeCaseActivity extends BaseActivity implements View.OnClickListener, WholeCaseAdapter.OnChooseClickListener {
    /**
     * iv_top is the banner inside the header; the other two views are in the activity layout.
     */
    private ImageView iv_back, img_message,iv_top;
    private TextView tv_baike;
    private View header;
    private PullToRefreshListView gv_whole_case;
    private WholeCaseAdapter wholeCaseAdapter;
    /**
     * Shared with the adapter by reference; the callback changes it in place and then notifies the
     * adapter.
     */
    private List<FullBuyBean.ListBean> list = new ArrayList<>();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Latest response, used for paging; it stays null until the first success.
     */
    private FullBuyBean pageInfo;
    /**
     * These three values are sent as the request type, one for each accepted title.
     */
    private String Zengxiang = "1";
    private String Affordable = "2";
    private String Buyzeng = "3";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wholecase);
        initView();
    }

    private void initView() {
        header = LayoutInflater.from(this).inflate(R.layout.head_wholecase, null);
        BaseApplication.ScaleScreenHelper.loadView((ViewGroup) header);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        img_message = (ImageView) findViewById(R.id.img_message);
        img_message.setOnClickListener(this);
        img_message.setVisibility(View.GONE);
        iv_top = (ImageView) header.findViewById(R.id.iv_top);
        tv_baike = (TextView) findViewById(R.id.tv_baike);
        // The same extra is both the screen title and the key that picks the request type below.
        tv_baike.setText(getIntent().getStringExtra("TITLE"));
        gv_whole_case = (PullToRefreshListView) findViewById(R.id.gv_whole_case);
        gv_whole_case.getRefreshableView().setDivider(null);
        gv_whole_case.setFocusableInTouchMode(false);
        gv_whole_case.setFocusable(false);
        gv_whole_case.setPullRefreshEnabled(true);
        gv_whole_case.setScrollLoadEnabled(true);
        gv_whole_case.setPullLoadEnabled(false);
        gv_whole_case.getRefreshableView().setVerticalScrollBarEnabled(false);
        gv_whole_case.getRefreshableView().setSelector(R.color.transparent);
        // The header is added before setAdapter and marked non-selectable.
        gv_whole_case.getRefreshableView().addHeaderView(header, null, false);
        wholeCaseAdapter = new WholeCaseAdapter(context, list);
        gv_whole_case.getRefreshableView().setAdapter(wholeCaseAdapter);
        wholeCaseAdapter.setOnChooseClickListener(this);
        // "整箱购" sends type "1", "买即赠" sends "2" and "淘实惠" sends "3"; with any other title no first
        // request is sent, and the list stays empty until a pull-down.
        if (getIntent().getStringExtra("TITLE").equals("整箱购")) {
            getFullBuy.type = Zengxiang;
            getFullBuy.execute(context);
        } else if (getIntent().getStringExtra("TITLE").equals("买即赠")) {
            getFullBuy.type = Affordable;
            getFullBuy.execute(context);
        } else if (getIntent().getStringExtra("TITLE").equals("淘实惠")) {
            getFullBuy.type = Buyzeng;
            getFullBuy.execute(context);
        }
        // 下拉刷新
        gv_whole_case.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 with type 0 makes the callback clear the list before adding rows.
                getFullBuy.page = 1;
                getFullBuy.execute(context, false, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: a response with page 1 of totalpage 3 leads to a request for page 2
                // with type 1, which appends; when page equals totalpage, nothing is sent.
                if (pageInfo != null && pageInfo.getPage() < pageInfo.getTotalpage()) {
                    getFullBuy.page = pageInfo.getPage() + 1;
                    getFullBuy.execute(context, false, 1);
                } else {
                    // No request runs in this branch, so onEnd never fires; both indicators must
                    // be closed here.
                    Toast.makeText(context, "暂无更多数据", Toast.LENGTH_SHORT).show();
                    gv_whole_case.onPullUpRefreshComplete();
                    gv_whole_case.onPullDownRefreshComplete();

                }
            }
        });

    }

    /**
     * Declared above getFullBuy on purpose: field initializers run in order, so page is already 1
     * when the request is built.
     */
    private int page = 1;

    /**
     * Built when the activity is constructed, but it is not run until initView, by which time
     * iv_top, the adapter and the list view exist for the callback to use.
     */
    private GetFullBuy getFullBuy = new GetFullBuy(page, BaseApplication.BasePreferences.readUID(), new AsyCallBack<FullBuyBean>() {
        @Override
        public void onSuccess(String toast, int type, FullBuyBean fullBuyBean) throws Exception {
            super.onSuccess(toast, type, fullBuyBean);
            pageInfo = fullBuyBean;
            // Prefixing with an empty string turns the picture value into a string before Picasso
            // loads it; the placeholder shows until the image arrives.
            Picasso.with(context).load("" + fullBuyBean.getPic()).placeholder(R.mipmap.tp).into(iv_top);
            // Type 0 marks a pull-down refresh, so the old rows are dropped; other types append.
            if (type == 0) {
                list.clear();
            }
            list.addAll(fullBuyBean.getList());
            wholeCaseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Runs whether the request succeeded or failed, so the indicators never stay open.
            super.onEnd(toast, type);
            gv_whole_case.onPullUpRefreshComplete();
            gv_whole_case.onPullDownRefreshComplete();
            setLastUpdateTime();
        }
    });

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the back and share buttons are handled
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.img_message:
                // Only onCancel does anything in this dialog: it dismisses it.
                ShareDialog shareDialog = new ShareDialog(context){

                    @Override
                    protected void onCopyAddress() {

                    }

                    @Override
                    protected void onCancel() {
                        this.dismiss();
                    }

                    @Override
                    protected void onQQ() {

                    }

                    @Override
                    protected void onQzone() {

                    }

                    @Override
                    protected void onSina() {

                    }

                    @Override
                    protected void onWeChat() {

                    }

                    @Override
                    protected void onWeChatFriends() {

                    }

                };
                shareDialog.show();
                break;


        }
    }


    @Override
    public void onChooseClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right:
                // The view's tag must be an Integer index into list; the left and right cells of a
                // row both open the goods detail screen.
                startActivity(new Intent(context, ShopDetaiActivity.class).putExtra("gid", list.get((int) v.getTag()).getId()));
                break;
            case R.id.ll_left:
                startActivity(new Intent(context, ShopDetaiActivity.class).putExtra("gid", list.get((int) v.getTag()).getId()));
                break;
            case R.id.tv_now_buy:
                // Logged-in users go to the order screen with a quantity of "1"; others are sent
                // to the login screen.
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    startActivity(new Intent(context, SureOrderActivity.class)
                            .putExtra("gid", list.get((int) v.getTag()).getId()).putExtra("title", "商品详情").putExtra("num", "1").putExtra("mTitle", "商品详情"));
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_now_buy2:
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    startActivity(new Intent(context, SureOrderActivity.class)
                            .putExtra("gid", list.get((int) v.getTag()).getId()).putExtra("title", "商品详情").putExtra("num", "1").putExtra("mTitle", "商品详情"));
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Formats as month-day hour:minute; a time of 0 gives an empty string.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Called from onEnd so the refresh header shows when the last load ended.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        gv_whole_case.setLastUpdatedLabel(text);
    }
}
