/*
 * Lists one row per Index.ListBean, each with a title, four pictures and a horizontal strip of
 * brands built from the item's next list through BrandAdapter. Views are inflated once and reused
 * through the holder kept as the row's tag. Each row's four tiles are tagged with the row
 * position, and onClick turns that position and the tapped tile's id into two extras before
 * opening WhiteWineActivity.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.activity.WhiteWineActivity;
import com.lc.xiaojiuwo.model.Index;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WineAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private List<Index.ListBean> list;
	/**
	 * Holds only the BrandAdapter made during the latest bind; each row's RecyclerView keeps its
	 * own.
	 */
	private BrandAdapter brandAdapter;

	public WineAdapter(Context context, List<Index.ListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_wine, null);
			BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
			viewHolder = new ViewHolder();
			viewHolder.brand_hlistview = (RecyclerView) convertView.findViewById(R.id.brand_hlistview);
			viewHolder.iv_gaofen = (ImageView) convertView.findViewById(R.id.iv_gaofen);
			viewHolder.iv_qingdan = (ImageView) convertView.findViewById(R.id.iv_qingdan);
			viewHolder.iv_huichang = (ImageView) convertView.findViewById(R.id.iv_huichang);
			viewHolder.iv_shengyan = (ImageView) convertView.findViewById(R.id.iv_shengyan);
			viewHolder.tv_wine = (TextView) convertView.findViewById(R.id.tv_wine);
			viewHolder.ll_1 = (LinearLayout) convertView.findViewById(R.id.ll_1);
			viewHolder.ll_2 = (LinearLayout) convertView.findViewById(R.id.ll_2);
			viewHolder.ll_3 = (LinearLayout) convertView.findViewById(R.id.ll_3);
			viewHolder.ll_4 = (LinearLayout) convertView.findViewById(R.id.ll_4);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Each + "" turns a null picture url into the text "null"; the placeholder shows while the
		// image loads.
		Picasso.with(context).load(list.get(position).getL_pic() + "").placeholder(R.mipmap.tp).into(viewHolder.iv_shengyan);
		Picasso.with(context).load(list.get(position).getR_pic_up() + "").placeholder(R.mipmap.tp).into(viewHolder.iv_huichang);
		Picasso.with(context).load(list.get(position).getR_pic_one() + "").placeholder(R.mipmap.tp).into(viewHolder.iv_gaofen);
		Picasso.with(context).load(list.get(position).getR_pic_two() + "").placeholder(R.mipmap.tp).into(viewHolder.iv_qingdan);
		viewHolder.tv_wine.setText(list.get(position).getTitle());
		// A new horizontal layout manager and BrandAdapter are set on every bind, so a recycled
		// row never keeps the brands of the item it showed before.
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		viewHolder.brand_hlistview.setLayoutManager(layoutManager);
		brandAdapter = new BrandAdapter(context, list.get(position).getNext());
		viewHolder.brand_hlistview.setAdapter(brandAdapter);
		// Positions 0 to 3 get their own title colour; later rows get the layout's colour.
		switch (position) {
			case 0:
				viewHolder.tv_wine.setTextColor(context.getResources().getColor(R.color.colorTextBlue));
				break;
			case 1:
				viewHolder.tv_wine.setTextColor(context.getResources().getColor(R.color.purple));
				break;
			case 2:
				viewHolder.tv_wine.setTextColor(context.getResources().getColor(R.color.yellow1));
				break;
			case 3:
				viewHolder.tv_wine.setTextColor(context.getResources().getColor(R.color.greecn));
				break;
			default:
				viewHolder.tv_wine.setTextColor(context.getResources().getColor(R.color.colorText1));
				break;
		}
		// All four tiles carry the row position, not a tile number; onClick tells the tiles apart
		// by view id.
		viewHolder.ll_1.setOnClickListener(this);
		viewHolder.ll_1.setTag(position);
		viewHolder.ll_2.setOnClickListener(this);
		viewHolder.ll_2.setTag(position);
		viewHolder.ll_3.setOnClickListener(this);
		viewHolder.ll_3.setTag(position);
		viewHolder.ll_4.setOnClickListener(this);
		viewHolder.ll_4.setTag(position);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// setTag boxed the row position as an Integer, so this cast unboxes it.
		int tag = (int) v.getTag();
		Intent intent = new Intent(context, WhiteWineActivity.class);
		Bundle bundle = new Bundle();
		int beetType = 0;
		// Rows 0 to 3 map to the fixed codes 17, 120, 157 and 158; any later row sends 0. Tapping
		// the third tile of row 1, for example, sends beettype 120 and attribute "3".
		switch (tag) {
			case 0:
				beetType = 17;
				break;
			case 1:
				beetType = 120;
				break;
			case 2:
				beetType = 157;
				break;
			case 3:
				beetType = 158;
				break;
		}
		// The tapped tile's id picks the "attribute" string, "1" to "4".
		switch (v.getId()) {
			case R.id.ll_1:
				bundle.putString("attribute", "1");
				break;
			case R.id.ll_2:
				bundle.putString("attribute", "2");
				break;
			case R.id.ll_3:
				bundle.putString("attribute", "3");
				break;
			case R.id.ll_4:
				bundle.putString("attribute", "4");
				break;
		}
		bundle.putInt("beettype", beetType);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private class ViewHolder {
		public ImageView iv_gaofen, iv_xing, iv_huichang, iv_shengyan, iv_qingdan;
		public TextView tv_wine;
		public RecyclerView brand_hlistview;
		public LinearLayout ll_1, ll_2, ll_3, ll_4;
	}
}
