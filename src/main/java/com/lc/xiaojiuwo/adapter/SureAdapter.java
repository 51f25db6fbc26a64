/*
 * Lists the goods of an order confirmation (SureCreateBean.GoodsinfoBean) in item_sure_lv rows
 * with name, picture, quantity and price. Rows are inflated and searched for views once, then
 * reused through the ViewHolder kept in their tag. Every getView call rewrites all four views from
 * the current item. The caller's list is kept as given rather than copied.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.model.SureCreateBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SureAdapter extends BaseAdapter {

    private List<SureCreateBean.GoodsinfoBean> list = new ArrayList<>();
    private Context context;

    public SureAdapter(Context context, List<SureCreateBean.GoodsinfoBean> list) {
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
        // Ids are positions, so they do not stay with an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only new rows are inflated and passed to loadView; reused rows come back through getTag.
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
        // All three texts are set on every bind, so recycled rows carry nothing over from the item
        // they showed before.
        viewHolder.tv_pirce.setText(list.get(position).getPrice());
        viewHolder.tv_number.setText(list.get(position).getNum());
        viewHolder.tv_title.setText(list.get(position).getGoodsname());
        // No empty check comes first: the picture path always goes to Picasso, and the "" + prefix
        // turns a null getPicurl into the path "null". tp shows while the load runs.
        Picasso.with(context).load("" + list.get(position).getPicurl()).placeholder(R.mipmap.tp)
                .into(viewHolder.iv_pic);

        return convertView;
    }

    private class ViewHolder {
        public TextView tv_title;
        public ImageView iv_pic;
        public TextView tv_number;
        public TextView tv_pirce;
    }
}
