/*
 * Shows points-exchange items (Index.ConvertdateBean) as cells inflated from
 * item_integra_exchange, each with a title, a points cost and an image. The first time a cell is
 * inflated, getView creates a ViewHolder and caches it in the view's tag. On every bind, for fresh
 * and recycled cells alike, it then fills the three views from the item at that position, so
 * nothing from a previous item is left behind. The image source depends on whether the item has a
 * picture URL.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

public class IntegraExChangeAdapter extends BaseAdapter {

    private List<Index.ConvertdateBean> list = new ArrayList<>();
    private Context context;

    public IntegraExChangeAdapter(Context context, List<Index.ConvertdateBean> list) {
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
        // Position doubles as the id, so ids do not stay with items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_integra_exchange, null);
            // Runs only for newly inflated cells, not on each rebind of a recycled one.
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.img_integra_hlv = (ImageView) convertView.findViewById(R.id.img_integra_hlv);
            viewHolder.tv_title_hlv = (TextView) convertView.findViewById(R.id.tv_title_hlv);
            viewHolder.tv_money_hlv = (TextView) convertView.findViewById(R.id.tv_money_hlv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The points value is followed by the literal 积分, so 500 shows as 500积分.
        viewHolder.tv_money_hlv.setText(list.get(position).getConvert_int() + "积分");
        viewHolder.tv_title_hlv.setText(list.get(position).getTitle());
        // TextUtils.isEmpty is true for both null and "", and in that case the local R.mipmap.tp
        // drawable is loaded directly instead of a URL.
        if (TextUtils.isEmpty(list.get(position).getPicurl())) {
            Picasso.with(context).load(R.mipmap.tp).into(viewHolder.img_integra_hlv);
        } else {
            // Otherwise the URL is fetched, with R.mipmap.tp as the placeholder shown until it
            // loads.
            Picasso.with(context).load(list.get(position).getPicurl()).placeholder(R.mipmap.tp).into(viewHolder.img_integra_hlv);
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView img_integra_hlv;
        public TextView tv_title_hlv;
        public TextView tv_money_hlv;
    }
}
