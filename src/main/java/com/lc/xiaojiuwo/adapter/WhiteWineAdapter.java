/*
 * Shows goods two to a row: list row r pairs the goods at indices 2r and 2r+1, and a last row with
 * one item hides its right half. getCount and getItem share that pairing, and getView binds both
 * halves from getItem's result. Each tappable part carries its index in the goods list as its tag,
 * and clicks go to the listener given through setOnChooseClickListener, which must be set before
 * the first tap.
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
import com.lc.xiaojiuwo.conn.GetGoodsDetail;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class WhiteWineAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * The constructor replaces this empty list with the caller's list, held by reference, so later
	 * changes to it show once the rows are bound again.
	 */
	private List<GetGoodsDetail.GoodsDetails> list = new ArrayList<>();
	private Context context;
	private int allPosition;

	public WhiteWineAdapter(Context context, List<GetGoodsDetail.GoodsDetails> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Rounds up: 4 goods give 2 rows, 5 give 3, and an empty list gives 0.
		return list.size() % 2 == 0 ? list.size() / 2 : (list.size() / 2 + 1);
	}

	@Override
	public List<GetGoodsDetail.GoodsDetails> getItem(int position) {
		// Builds a new one- or two-element list on each call. With 5 goods, row 2 reads index 4;
		// reading index 5 throws, is caught, and only one item comes back, which getView treats as
		// a half-filled row.
		List<GetGoodsDetail.GoodsDetails> listBeans = new ArrayList<>();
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
			viewHolder.ll_left = convertView.findViewById(R.id.ll_left);
			// The strike-through flag is set on the paint once at inflation and stays with the
			// view through recycling, so binding does not set it again.
			viewHolder.tv_hua.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			viewHolder.tv_hua2 = (TextView) convertView.findViewById(R.id.tv_hua2);
			viewHolder.iv_zengxiang2 = (ImageView) convertView.findViewById(R.id.iv_zengxiang2);
			viewHolder.tv_down_price2 = (TextView) convertView.findViewById(R.id.tv_down_pirce2);
			viewHolder.tv_zengxiang_title2 = (TextView) convertView.findViewById(R.id.tv_zengxiang_title2);
			viewHolder.tv_now_buy2 = (TextView) convertView.findViewById(R.id.tv_now_buy2);
			viewHolder.tv_hua2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.ll_right = convertView.findViewById(R.id.ll_right);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		List<GetGoodsDetail.GoodsDetails> goodsDetailsList = getItem(position);
		// Both halves are bound and tagged: row 3 gives the left parts tag 6 and the right parts
		// tag 7, so the listener can find the goods by index. The right half is made visible again
		// because this view may last have shown a single-item row.
		if (goodsDetailsList.size() == 2) {
			viewHolder.tv_zengxiang_title.setText(goodsDetailsList.get(0).title);
			viewHolder.tv_down_pirce.setText("¥" + goodsDetailsList.get(0).p_cost);
			viewHolder.tv_hua.setText("¥" + goodsDetailsList.get(0).oid_cost);

			viewHolder.tv_now_buy.setTag(position * 2);
			viewHolder.ll_left.setTag(position*2);
			viewHolder.tv_now_buy.setOnClickListener(this);

			// Appending "" turns a null url into the text "null" instead of passing null; the
			// placeholder shows until the image loads.
			Picasso.with(this.context).load(goodsDetailsList.get(0).picurl + "").placeholder(R.mipmap.tp).into(viewHolder.iv_zengxiang);

			viewHolder.tv_zengxiang_title2.setText(goodsDetailsList.get(1).title);
			viewHolder.tv_down_price2.setText("¥" + goodsDetailsList.get(1).p_cost);
			viewHolder.tv_hua2.setText("¥" + goodsDetailsList.get(1).oid_cost);

			viewHolder.tv_now_buy2.setTag(position * 2 + 1);
			viewHolder.tv_now_buy2.setOnClickListener(this);
			viewHolder.ll_right.setVisibility(View.VISIBLE);

			viewHolder.ll_right.setTag(position * 2 + 1);

			viewHolder.ll_left.setOnClickListener(this);
			viewHolder.ll_right.setOnClickListener(this);
			Picasso.with(this.context).load(goodsDetailsList.get(1).picurl + "").placeholder(R.mipmap.tp).into(viewHolder.iv_zengxiang2);
		}
		// Only the last row of an odd-sized list reaches this branch; INVISIBLE rather than GONE
		// keeps the right half's space in the layout.
		if (goodsDetailsList.size() == 1) {
			viewHolder.tv_zengxiang_title.setText(goodsDetailsList.get(0).title);
			viewHolder.tv_down_pirce.setText("¥" + goodsDetailsList.get(0).p_cost);
			viewHolder.tv_hua.setText("¥" + goodsDetailsList.get(0).oid_cost);

			viewHolder.tv_now_buy.setTag(position * 2);
			viewHolder.ll_left.setTag(position*2);

			viewHolder.tv_now_buy.setOnClickListener(this);

			viewHolder.ll_right.setVisibility(View.INVISIBLE);

			viewHolder.ll_left.setOnClickListener(this);

			Picasso.with(this.context).load(goodsDetailsList.get(0).picurl + "").placeholder(R.mipmap.tp).into(viewHolder.iv_zengxiang);
		}
		return convertView;
	}

	public OnChooseClickListener onChooseClickListener;

	@Override
	public void onClick(View v) {
		// Every click from both halves reaches this one listener; the view's tag gives the goods
		// index and its id tells which part was tapped.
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
