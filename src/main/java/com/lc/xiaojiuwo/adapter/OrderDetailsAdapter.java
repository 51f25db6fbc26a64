/*
 * Shows the goods lines of a single order, taken from GetOrderList.OrderListDetails, as list rows.
 * The list is held by reference, and count and items are read from it on each call. getView
 * inflates item_order_details only for new rows and keeps the four child views in a ViewHolder
 * tag. It rebinds text and picture on every call, so recycled rows show the current line.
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
import com.lc.xiaojiuwo.conn.GetOrderList;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The goods lines of one order in the order list: picture, name, price and count.
 */
public class OrderDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<GetOrderList.OrderListDetails> list;

    public OrderDetailsAdapter(Context context, List<GetOrderList.OrderListDetails> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_details, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.iv_goods_pic = (ImageView) convertView.findViewById(R.id.iv_goods_pic);
            viewHolder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
            viewHolder.tv_goods_price = (TextView) convertView.findViewById(R.id.tv_goods_price);
            viewHolder.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_goods_name.setText(list.get(position).goodsname);
        // Price and count are the server's strings with a prefix and no formatting: price "12.5"
        // and num "2" show as "¥12.5" and "x2".
        viewHolder.tv_goods_price.setText("¥" + list.get(position).price);
        viewHolder.tv_goods_num.setText("x" + list.get(position).num);
        // The empty-string concatenation turns a null picurl into the text "null" rather than
        // passing null. The tp placeholder shows until Picasso delivers the image, and each bind
        // makes a fresh request into the holder's ImageView.
        Picasso.with(context).load("" + list.get(position).picurl).placeholder(R.mipmap.tp).into(viewHolder.iv_goods_pic);
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_goods_pic;
        public TextView tv_goods_name;
        public TextView tv_goods_price;
        public TextView tv_goods_num;
    }
}
