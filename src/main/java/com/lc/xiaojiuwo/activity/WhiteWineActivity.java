/*
 * Shows a paged list of goods in a pull-to-refresh list, with a banner image in a list header and
 * a title line taken from the server response. onCreate builds the views and adapter first, then
 * builds a GetGoodsDetail request from the launching intent's extras. The refresh listeners reuse
 * that same request object, changing its page before each call. One callback fills the shared
 * list, either replacing it or appending to it, and always closes the refresh indicators. Taps on
 * the list's items are routed back to onChooseClick, which opens the goods detail screen or the
 * order screen.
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
import com.lc.xiaojiuwo.adapter.WhiteWineAdapter;
import com.lc.xiaojiuwo.conn.GetGoodsDetail;
import com.lc.xiaojiuwo.dialog.ShareDialog;
import com.module.pull.PullToRefreshBase;
import com.module.pull.PullToRefreshListView;
import com.squareup.picasso.Picasso;
import com.zcx.helper.http.AsyCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhiteWineActivity extends BaseActivity implements
		View.OnClickListener, WhiteWineAdapter.OnChooseClickListener {
	private ImageView iv_back, img_message;
	private View header;
	private PullToRefreshListView gv_white_wine;
	/**
	 * The adapter is given this same list object, so the callback changes it in place and then
	 * calls notifyDataSetChanged instead of giving the adapter a new list.
	 */
	private List<GetGoodsDetail.GoodsDetails> list = new ArrayList<>();
	private WhiteWineAdapter whiteWineAdapter;
	private TextView tv_baike;
	/**
	 * Read only once, when the request is built; later pages are set directly on
	 * getGoodsDetail.page.
	 */
	private int page = 1;
	private GetGoodsDetail getGoodsDetail;
	private ImageView iv_winetype_top;
	/**
	 * Last successful response; it stays null until the first load succeeds, and pull-up paging
	 * relies on its page and totalpage.
	 */
	private GetGoodsDetail.Info info;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");



    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_white);
		initView();
		initDatas();
	}

	/**
	 * Nothing is requested when the intent has no extras, so getGoodsDetail stays null.
	 */
	private void initDatas() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			int beettype = bundle.getInt("beettype");
			String attribute = bundle.getString("attribute");
			// Built once here and kept in a field so the refresh listeners can re-run it with
			// another page.
			getGoodsDetail = new GetGoodsDetail(page, attribute, String.valueOf(beettype), BaseApplication.BasePreferences.readUID(), new AsyCallBack<GetGoodsDetail.Info>(){
                @Override
                public void onSuccess(String toast, int type, GetGoodsDetail.Info info) throws Exception {
                    super.onSuccess(toast, type, info);
                    // Stored before the list is updated so a later pull-up sees the page count of
                    // this response.
                    WhiteWineActivity.this.info = info;
                    Picasso.with(context).load(""+info.pic).placeholder(R.mipmap.tp).into(iv_winetype_top);
                    // Type 0 is the pull-down refresh, so the old rows are dropped; other types
                    // append, which gives the paging behaviour.
                    if (type==0){
                        list.clear();
                    }
                    list.addAll(info.list);
                    whiteWineAdapter.notifyDataSetChanged();
                    // The server can send the literal text "null" for an absent title; that case
                    // shows as empty.
                    tv_baike.setText(info.buytitle.equals("null") ? "" : info.buytitle);

                }
                @Override
                public void onEnd(String toast, int type) throws Exception {
                    super.onEnd(toast, type);
                    // Both indicators are closed whichever gesture started the load, and this runs
                    // on success or failure.
                    gv_white_wine.onPullUpRefreshComplete();
                    gv_white_wine.onPullDownRefreshComplete();
                    setLastUpdateTime();
                }
            });
			getGoodsDetail.execute(context);
		}
	}

	private void initView() {
		// Inflated without a parent and scaled by hand; the banner view is looked up in this
		// header, not in the content view.
		header = LayoutInflater.from(this).inflate(R.layout.header_white_wine, null);
		BaseApplication.ScaleScreenHelper.loadView((ViewGroup) header);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		iv_winetype_top = (ImageView) header.findViewById(R.id.iv_winetype_top);
		tv_baike = (TextView) findViewById(R.id.tv_baike);
		gv_white_wine = (PullToRefreshListView) findViewById(R.id.gv_white_wine);
		gv_white_wine.getRefreshableView().setDivider(null);
		img_message = (ImageView) findViewById(R.id.img_message);
		img_message.setOnClickListener(this);
        img_message.setVisibility(View.GONE);
		gv_white_wine.setFocusable(false);
		gv_white_wine.setFocusableInTouchMode(false);
		gv_white_wine.setPullRefreshEnabled(true);
		gv_white_wine.setScrollLoadEnabled(true);
		gv_white_wine.setPullLoadEnabled(false);
		gv_white_wine.getRefreshableView().setSelector(R.color.transparent);
		// Passing false makes the header a non-selectable row, so taps on the banner give no item
		// click.
		gv_white_wine.getRefreshableView().addHeaderView(header, null, false);
		whiteWineAdapter = new WhiteWineAdapter(context, list);
		gv_white_wine.getRefreshableView().setAdapter(whiteWineAdapter);
		whiteWineAdapter.setOnChooseClickListener(this);
		// 下拉刷新
		gv_white_wine.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to the first page and sends type 0, so the callback replaces the list
                // instead of appending to it.
                getGoodsDetail.page=1;
                getGoodsDetail.execute(context,false,0);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: with info.page 2 and totalpage 5, page 3 is requested with type 1 and
				// appended; at page 5 of 5 the else branch runs.
				if (info != null && info.page < info.totalpage) {
					getGoodsDetail.page=info.page+1;
                    getGoodsDetail.execute(context,false,1);
				} else {
					// No request is sent here, so onEnd will not close the indicators; they are
					// closed directly.
					Toast.makeText(context,"暂无更多数据",Toast.LENGTH_SHORT).show();
					gv_white_wine.onPullUpRefreshComplete();
					gv_white_wine.onPullDownRefreshComplete();

				}
			}
		});
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.iv_back:
			finish();
			break;
		case R.id.img_message:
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
			// The adapter must set each clicked view's tag to an Integer index into list; the cast
			// unboxes it, and both sides of a row open the same detail screen.
			startActivity(new Intent(context, ShopDetaiActivity.class).putExtra("gid", list.get((int) v.getTag()).goodsid));
			break;
		case R.id.ll_left:
			startActivity(new Intent(context, ShopDetaiActivity.class).putExtra("gid", list.get((int) v.getTag()).goodsid));
			break;
        case R.id.tv_now_buy:
            // Without a login, the login screen opens instead of the order screen and no goods id
            // is passed.
            if (BaseApplication.BasePreferences.getIsLogin()) {
                startActivity(new Intent(context, SureOrderActivity.class)
                        .putExtra("gid", list.get((int) v.getTag()).goodsid).putExtra("title", "商品详情").putExtra("num", "1").putExtra("mTitle", "商品详情"));
            } else {
                startVerifyActivity(LoginActivity.class);
            }
            break;
		case R.id.tv_now_buy2:
			if (BaseApplication.BasePreferences.getIsLogin()) {
				startActivity(new Intent(context, SureOrderActivity.class)
						.putExtra("gid", list.get((int) v.getTag()).goodsid).putExtra("title", "商品详情").putExtra("num", "1").putExtra("mTitle", "商品详情"));
			} else {
				startVerifyActivity(LoginActivity.class);
			}
			break;
		default:
			break;
		}
	}

    /**
     * Formats as month-day hour:minute; a time of 0 gives an empty label.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Called from onEnd, so the label shows when the last request finished.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        gv_white_wine.setLastUpdatedLabel(text);
    }

}
