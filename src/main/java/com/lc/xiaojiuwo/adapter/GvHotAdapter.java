/*
 * Fills a grid of hot items from Index.HotlistBean entries, each cell showing a picture, a title
 * and a price. getView inflates item_gv_hot only for new cells and caches its three views in a
 * ViewHolder tag. Text and image are bound again every time a cell is shown.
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

public class GvHotAdapter extends BaseAdapter {

    private Context context;
    private List<Index.HotlistBean> list;

    /**
     * Keeps the caller's list object itself, so changes to it appear once the grid is refreshed.
     */
    public GvHotAdapter(Context context, List<Index.HotlistBean> list) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_hot, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.iv_hot = (ImageView) convertView.findViewById(R.id.iv_hot);
            viewHolder.tv_hot_money = (TextView) convertView.findViewById(R.id.tv_hot_money);
            viewHolder.tv_hot_title = (TextView) convertView.findViewById(R.id.tv_hot_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_hot_title.setText(list.get(position).getTitle());
        // Price is shown with a ¥ prefix, so 25 becomes ¥25.
        viewHolder.tv_hot_money.setText("¥"+list.get(position).getP_cost());
        // Concatenating with an empty string makes the URL a String, so null becomes the text
        // null. The placeholder shows until Picasso finishes loading.
        Picasso.with(context).load(""+list.get(position).getPicurl()).placeholder(R.mipmap.tp).into(viewHolder.iv_hot);
        
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_hot;
        public TextView tv_hot_title;
        public TextView tv_hot_money;
    }
}
