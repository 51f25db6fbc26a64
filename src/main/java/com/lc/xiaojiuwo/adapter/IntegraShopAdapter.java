/*
 * Lists integral-shop goods (GetIntegraShop.IntegraShop) in cells from item_integrashop, reading
 * the title, convert_int and picurl fields directly rather than through getters. A freshly
 * inflated cell gets a ViewHolder stored as its tag. Every call, new or recycled, overwrites all
 * three views, so no stale content from an earlier item remains.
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
import com.lc.xiaojiuwo.conn.GetIntegraShop;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class IntegraShopAdapter extends BaseAdapter {
    private List<GetIntegraShop.IntegraShop> list=new ArrayList<>();
    private Context context;

    public IntegraShopAdapter(Context context,List<GetIntegraShop.IntegraShop> list){
        this.context=context;
        this. list = list;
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
        // Position doubles as the id, so ids are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_integrashop, null);
            // Runs only on fresh inflation, not when a recycled cell is rebound.
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.iv_gv = (ImageView) convertView.findViewById(R.id.iv_gv);
            viewHolder.tv_gv = (TextView) convertView.findViewById(R.id.tv_gv);
            viewHolder.tv_gv_money = (TextView) convertView.findViewById(R.id.tv_gv_money);
            convertView.setTag(viewHolder);
        } else {
            // A recycled cell already carries its holder, so no findViewById lookups repeat here.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_gv.setText(list.get(position).title);
        // A convert_int of 300 shows as 300积分.
        viewHolder.tv_gv_money.setText(list.get(position).convert_int+"积分");
        // Appending "" makes a null picurl the text "null" instead of a null reference;
        // R.mipmap.tp is shown until the picture loads.
        Picasso.with(context).load(list.get(position).picurl+"").placeholder(R.mipmap.tp).into(viewHolder.iv_gv);
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_gv;
        public TextView tv_gv;
        public TextView tv_gv_money;
    }
}
