/*
 * Binds a list of Index.YoulikeBean items to grid cells inflated from item_gv_hot, each showing a
 * title, a ¥ price and a picture loaded by Picasso. The list is stored as passed, not copied, and
 * getView reads it on every bind, while the view-holder looks up the three child views only once
 * per inflated cell.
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

public class GvLikeAdapter extends BaseAdapter {
    private List<Index.YoulikeBean> list;
    private Context context;

    public GvLikeAdapter(Context context, List<Index.YoulikeBean> list) {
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
        // The id is just the position, so it does not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_hot, null);
            // Runs only for newly inflated cells, not on each rebind of a recycled one.
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.iv_hot = (ImageView) convertView.findViewById(R.id.iv_hot);
            viewHolder.tv_hot_money = (TextView) convertView.findViewById(R.id.tv_hot_money);
            viewHolder.tv_hot_title = (TextView) convertView.findViewById(R.id.tv_hot_title);
            // The holder rides on the view's tag, and the else branch reads it back when a
            // recycled cell is passed in.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_hot_title.setText(list.get(position).getTitle());
        // A price of 12.5 shows as ¥12.5.
        viewHolder.tv_hot_money.setText("¥" + list.get(position).getP_cost());
        // Appending "" turns a null URL into the text "null" rather than a null reference;
        // R.mipmap.tp is shown until the image arrives.
        Picasso.with(context).load(list.get(position).getPicurl() + "").placeholder(R.mipmap.tp).into(viewHolder.iv_hot);
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_hot;
        public TextView tv_hot_title;
        public TextView tv_hot_money;
    }
}
