/*
 * Binds home-page recommendation beans (Index.DayrBean) to cells through the standard adapter
 * contract. New cells are inflated from item_recommend, and their picture, title and price views
 * are cached in a ViewHolder tag; recycled cells reuse that holder. Every bind rewrites all three
 * views, so no value carries over from the cell's earlier position.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.model.Index;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The daily recommended goods strip on the home page: picture, title and price. It keeps the
 * caller's list by reference.
 */
public class RecommendAdapter extends BaseAdapter {

    private Context context;
    private List<Index.DayrBean> list;

    public RecommendAdapter(Context context, List<Index.DayrBean> list) {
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
        // Position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.iv_recommend = (ImageView) convertView.findViewById(R.id.iv_recommend);
            viewHolder.tv_recommend_title = (TextView) convertView.findViewById(R.id.tv_recommend_title);
            viewHolder.tv_recommend_money = (TextView) convertView.findViewById(R.id.tv_recommend_money);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_recommend_title.setText(list.get(position).getTitle());
        // The cost string is shown unchanged after a yen sign, so a p_cost of "99" reads "¥99".
        viewHolder.tv_recommend_money.setText("¥" + list.get(position).getP_cost());
        // Concatenating with "" hands Picasso a non-null string even when picurl is null; the tp
        // placeholder fills the cell until loading ends.
        Picasso.with(context).load("" + list.get(position).getPicurl()).placeholder(R.mipmap.tp).into(viewHolder.iv_recommend);
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_recommend;
        public TextView tv_recommend_title;
        public TextView tv_recommend_money;
    }
}
