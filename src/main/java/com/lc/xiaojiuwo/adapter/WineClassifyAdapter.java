/*
 * Draws the category list as rows of a title and an underline, highlighting rows whose item has
 * isChoose set and marking the first row with a hot badge. getView reads isChoose on every bind,
 * so a selection changed in the list shows once the rows are bound again.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetClassifyLeft;

import java.util.ArrayList;
import java.util.List;

public class WineClassifyAdapter extends BaseAdapter {

	private List<GetClassifyLeft.LeftList> list = new ArrayList<>();
	private Context context;

	public WineClassifyAdapter(Context context, List<GetClassifyLeft.LeftList> list) {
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_wine_classify, null);
			BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
			holder = new ViewHolder();
			holder.tv_wine_classify = (TextView) convertView.findViewById(R.id.tv_wine_classify);
			holder.tv_blueLine = (TextView) convertView.findViewById(R.id.tv_classify_blueLine);
			holder.rl_classify = (RelativeLayout) convertView.findViewById(R.id.rl_classify);
			holder.img_hot = (ImageView) convertView.findViewById(R.id.img_hot);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the badge, so a view recycled from row 0 does not carry its badge to
		// another row; INVISIBLE keeps the badge's space in the layout.
		if (position == 0) {
			holder.img_hot.setVisibility(View.VISIBLE);
		} else {
			holder.img_hot.setVisibility(View.INVISIBLE);
		}
		// A chosen row uses one colour for both title and line, while the others get separate text
		// and line colours; each branch sets both, so nothing from a reused row remains.
		if (list.get(position).isChoose) {
			holder.tv_wine_classify.setTextColor(Color.parseColor("#25499c"));
			holder.tv_blueLine.setBackgroundColor(Color.parseColor("#25499c"));
		} else {
			holder.tv_wine_classify.setTextColor(Color.parseColor("#444444"));
			holder.tv_blueLine.setBackgroundColor(Color.parseColor("#d6dde6"));
		}

		holder.tv_wine_classify.setText(list.get(position).title);
		return convertView;
	}

	private class ViewHolder {
		public TextView tv_wine_classify;
		public TextView tv_blueLine;
		public RelativeLayout rl_classify;
		public ImageView img_hot;
	}
}
