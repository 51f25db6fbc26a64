/*
 * Lays out the full-buy items two per row: row r shows the items at indices 2r and 2r+1, and a
 * last row with one item hides its right half. getCount and getItem use the same pairing, and
 * getView binds each half from getItem. Tapped parts carry their index in the item list as tag,
 * and each click goes to the listener set with setOnChooseClickListener, which has to be set
 * before any tap.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.model.FullBuyBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WholeCaseAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * The constructor swaps this for the caller's list, held by reference; getCount calls size on
	 * it, so it must not be null.
	 */
	private List<FullBuyBean.ListBean> list = new ArrayList<>();
	private Context context;

	public WholeCaseAdapter(Context context, List<FullBuyBean.ListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The item count halved and rounded up: 6 items make 3 rows, 7 make 4.
		return list.size() % 2 == 0 ? list.size() / 2 : (list.size() / 2 + 1);
	}

	@Override
	public List<FullBuyBean.ListBean> getItem(int position) {
		// A fresh list on each call: with 7 items, row 3 reads index 6, the read of index 7 throws
		// and is caught, and the single item returned marks a half-full row.
		List<FullBuyBean.ListBean> listBeans = new ArrayList<>();
		listBeans.add(list.get(position * 2));
		try {
			listBeans.add(list.get(position * 2 + 1));
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return listBeans;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_whole_case, null);
			BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
			viewHolder = new ViewHolder();
			viewHolder.tv_hua = (TextView) convertView.findViewById(R.id.tv_hua);
			viewHolder.iv_zengxiang = (ImageView) convertView.findViewById(R.id.iv_zengxiang);
			viewHolder.tv_down_pirce = (TextView) convertView.findViewById(R.id.tv_down_pirce);
			viewHolder.tv_zengxiang_title = (TextView) convertView.findViewById(R.id.tv_zengxiang_title);
			viewHolder.tv_now_buy = (TextView) convertView.findViewById(R.id.tv_now_buy);
			// Strike-through is set once when the view is inflated; the paint keeps it while the
			// view is reused.
			viewHolder.tv_hua.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			viewHolder.tv_hua2 = (TextView) convertView.findViewById(R.id.tv_hua2);
			viewHolder.iv_zengxiang2 = (ImageView) convertView.findViewById(R.id.iv_zengxiang2);
			viewHolder.tv_down_price2 = (TextView) convertView.findViewById(R.id.tv_down_pirce2);
			viewHolder.tv_zengxiang_title2 = (TextView) convertView.findViewById(R.id.tv_zengxiang_title2);
			viewHolder.tv_now_buy2 = (TextView) convertView.findViewById(R.id.tv_now_buy2);
			viewHolder.tv_hua2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.ll_right = convertView.findViewById(R.id.ll_right);
			viewHolder.ll_left = convertView.findViewById(R.id.ll_left);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		List<FullBuyBean.ListBean> listBeanList = getItem(position);
		// Full row: left parts are tagged 2r and right parts 2r+1, so row 2 gives 4 and 5. The
		// right half is set visible because this view may last have shown a one-item row.
		if (listBeanList.size() == 2) {
			viewHolder.tv_zengxiang_title.setText(listBeanList.get(0).getTitle());
			viewHolder.tv_down_pirce.setText("¥" + listBeanList.get(0).getP_cost());
			viewHolder.tv_hua.setText("¥" + listBeanList.get(0).getOid_cost());

			viewHolder.tv_now_buy.setTag(position * 2);
			viewHolder.tv_now_buy.setOnClickListener(this);
			viewHolder.ll_right.setTag(position * 2 + 1);

			viewHolder.ll_right.setOnClickListener(this);
			// The + "" hands Picasso the text "null" rather than a null url when getPicurl returns
			// null; the placeholder stays until the image arrives.
			Picasso.with(this.context).load(listBeanList.get(0).getPicurl() + "").placeholder(R.mipmap.tp).into(viewHolder.iv_zengxiang);
			viewHolder.tv_zengxiang_title2.setText(listBeanList.get(1).getTitle());
			viewHolder.tv_down_price2.setText("¥" + listBeanList.get(1).getP_cost());
			viewHolder.tv_hua2.setText("¥" + listBeanList.get(1).getOid_cost());

			viewHolder.tv_now_buy2.setTag(position * 2 + 1);
			viewHolder.tv_now_buy2.setOnClickListener(this);
			viewHolder.ll_right.setVisibility(View.VISIBLE);
			viewHolder.ll_left.setOnClickListener(this);
			viewHolder.ll_left.setTag(position * 2);
			Picasso.with(this.context).load(listBeanList.get(1).getPicurl() + "").placeholder(R.mipmap.tp).into(viewHolder.iv_zengxiang2);
		}
		// Reached only by the last row when the item count is odd; INVISIBLE rather than GONE
		// keeps the right half's space in the layout.
		if (listBeanList.size() == 1) {
			viewHolder.tv_zengxiang_title.setText(listBeanList.get(0).getTitle());
			viewHolder.tv_down_pirce.setText("¥" + listBeanList.get(0).getP_cost());
			viewHolder.tv_hua.setText("¥" + listBeanList.get(0).getOid_cost());

			viewHolder.tv_now_buy.setTag(position * 2);
			viewHolder.tv_now_buy.setOnClickListener(this);
			viewHolder.ll_left.setTag(position * 2);

			viewHolder.ll_left.setOnClickListener(this);
			viewHolder.ll_right.setVisibility(View.INVISIBLE);
			Picasso.with(this.context).load(listBeanList.get(0).getPicurl() + "").placeholder(R.mipmap.tp).into(viewHolder.iv_zengxiang);
		}
		return convertView;
	}

	public OnChooseClickListener onChooseClickListener;

	@Override
	public void onClick(View v) {
		// Each tap from either half ends here and is passed on unchanged; the listener reads the
		// tag for the item index and the id for which part was tapped.
		onChooseClickListener.onChooseClick(v);
	}

	public interface OnChooseClickListener {
		void onChooseClick(View v);
	}

	public void setOnChooseClickListener(OnChooseClickListener onChooseClickListener) {
		this.onChooseClickListener = onChooseClickListener;
	}

	private class ViewHolder {
		public TextView tv_hua, tv_down_pirce, tv_zengxiang_title;
		public ImageView iv_zengxiang;
		public TextView tv_now_buy;
		public TextView tv_hua2, tv_down_price2, tv_zengxiang_title2;
		public ImageView iv_zengxiang2;
		public View ll_left, ll_right;
		public TextView tv_now_buy2;
	}
}
