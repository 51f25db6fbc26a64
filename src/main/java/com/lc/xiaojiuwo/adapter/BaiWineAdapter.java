/*
 * Shows goods rows with a title, a price, a saving amount and a picture loaded by Picasso. Row
 * views are recycled through a ViewHolder stored in each view's tag. Every bind rewrites all four
 * fields from the item at that position, so a reused row keeps nothing from its previous item.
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
import com.lc.xiaojiuwo.conn.GetGoodsPhone;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BaiWineAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor overwrites this with the caller's list, which is kept by reference and must
     * not be null.
     */
    private List<GetGoodsPhone.List> list=new ArrayList<>();

    public BaiWineAdapter(Context context, List<GetGoodsPhone.List> list) {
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
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_baiwine,null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder=new ViewHolder();
            viewHolder.tv_wine_money=(TextView)convertView.findViewById(R.id.tv_wine_money);
            viewHolder.tv_wine_title=(TextView)convertView.findViewById(R.id.tv_wine_title);
            viewHolder.iv_wine=(ImageView)convertView.findViewById(R.id.iv_wine);
            viewHolder.tv_save_money=(TextView)convertView.findViewById(R.id.tv_save_money);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        viewHolder.tv_wine_title.setText(list.get(position).title);
        // The price is prefixed with the U+00A5 currency sign, and m_cost is appended as it
        // stands, with no formatting.
        viewHolder.tv_wine_money.setText("\u00a5"+list.get(position).m_cost);
        // The saving value mes is wrapped in fixed text before and after it.
        viewHolder.tv_save_money.setText("省"+list.get(position).mes+ "元");
        // An empty or null picurl loads the local placeholder drawable directly, so a recycled row
        // does not keep the previous item's picture. Otherwise the URL loads, with that drawable
        // shown until the picture arrives.
        if (TextUtils.isEmpty(list.get(position).picurl)){
            Picasso.with(context).load(R.mipmap.tp).into(viewHolder.iv_wine);
        }else {
            Picasso.with(context).load(""+list.get(position).picurl).placeholder(R.mipmap.tp).into(viewHolder.iv_wine);
        }

        return convertView;
    }

    private class ViewHolder{
        public TextView tv_wine_title;
        public TextView tv_wine_money;
        public ImageView iv_wine;
        public TextView tv_save_money;
    }
}
