/*
 * Lists the goods of an order (OrderBuyNowBean.GoodsinfoBean), one item_sure_lv row each with
 * name, picture, quantity and price. A row is inflated and searched for views once, then recycled
 * through the ViewHolder kept in its tag. Each getView call rewrites all four views from the item
 * at that position. The constructor keeps the caller's list itself rather than a copy.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.model.OrderBuyNowBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OrderBuyNowAdapter extends BaseAdapter {

    private List<OrderBuyNowBean.GoodsinfoBean> list = new ArrayList<>();
    private Context context;

    public OrderBuyNowAdapter(Context context, List<OrderBuyNowBean.GoodsinfoBean> list) {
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
        // Ids equal positions, so they are not stable when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only new rows are inflated, passed to loadView and searched for views; reused rows skip
        // all of this.
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_sure_lv, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.tv_pirce = (TextView) convertView.findViewById(R.id.tv_pirce);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All three texts are set on every bind, so a recycled row never keeps values from the
        // item it showed before.
        viewHolder.tv_pirce.setText(list.get(position).getPrice());
        viewHolder.tv_number.setText(list.get(position).getNum());
        viewHolder.tv_title.setText(list.get(position).getGoodsname());
       // A null or empty getPicurl loads the local tp image; any other value is loaded as a path
       // with tp as the placeholder until it arrives. The "" + prefix only turns the value into a
       // String.
       if(TextUtils.isEmpty(list.get(position).getPicurl())){
           Picasso.with(context).load(R.mipmap.tp).into(viewHolder.iv_pic);
       }else {
           Picasso.with(context).load("" + list.get(position).getPicurl()).placeholder(R.mipmap.tp)
                   .into(viewHolder.iv_pic);
       }

        return convertView;
    }

    private class ViewHolder {
        public TextView tv_title;
        public ImageView iv_pic;
        public TextView tv_number;
        public TextView tv_pirce;
    }
}
