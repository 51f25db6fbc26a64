/*
 * Shows the user's exchange records, one row per GetConvertList.Convertlist, with points, time,
 * title, shipping details, count and a picture. getView inflates item_exchange_record only for new
 * rows and keeps its views in a ViewHolder tag. Recycled rows therefore only get their texts and
 * image set again.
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
import com.lc.xiaojiuwo.conn.GetConvertList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordAdapter extends BaseAdapter{

    private List<GetConvertList.Convertlist> exchangeRecordList = new ArrayList<>();

    private Context context;

    /**
     * Keeps the caller's list object itself, so later changes to it appear once the adapter is
     * refreshed.
     */
    public ExchangeRecordAdapter(Context context, List<GetConvertList.Convertlist> exchangeRecordList) {
        this.context = context;
        this.exchangeRecordList = exchangeRecordList;
    }

    @Override
    public int getCount() {
        return exchangeRecordList.size();
    }

    @Override
    public Object getItem(int position) {
        return exchangeRecordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exchange_record,null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.tv_exchange_time = (TextView) convertView.findViewById(R.id.tv_exchange_time);
            viewHolder.tv_exchange_title = (TextView) convertView.findViewById(R.id.tv_exchange_title);
            viewHolder.tv_exchange_score = (TextView) convertView.findViewById(R.id.tv_exchange_score);
            viewHolder.img_exchange_score = (ImageView) convertView.findViewById(R.id.img_exchange_score);
            viewHolder.tv_exchange_logistics = (TextView) convertView.findViewById(R.id.tv_exchange_logistics);
            viewHolder.tv_exchange_num=(TextView)convertView.findViewById(R.id.tv_exchange_num);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Points value followed by the unit text 积分.
        viewHolder.tv_exchange_score.setText(exchangeRecordList.get(position).integral+"积分");
        viewHolder.tv_exchange_time.setText("兑换时间："+exchangeRecordList.get(position).ctime);
        // A title equal to the text "null" is shown as an empty string.
        viewHolder.tv_exchange_title.setText(exchangeRecordList.get(position).title.equals("null")?"":exchangeRecordList.get(position).title);
        // Courier type and tracking number joined by a full-width colon; a null value shows as the
        // text null through string concatenation.
        viewHolder.tv_exchange_logistics.setText(exchangeRecordList.get(position).expressType+"："+exchangeRecordList.get(position).courierNumber);
        // Quantity shown with an x prefix, so 2 becomes x2.
        viewHolder.tv_exchange_num.setText("x"+exchangeRecordList.get(position).num);
        // Concatenating with an empty string makes the argument a String, so a null img becomes
        // the text null. The placeholder shows until Picasso finishes.
        Picasso.with(context).load(""+exchangeRecordList.get(position).img).placeholder(R.mipmap.tp).into(viewHolder.img_exchange_score);
        return convertView;
    }

    private class ViewHolder{
        public  TextView tv_exchange_score;
        public  TextView tv_exchange_time;
        public  TextView tv_exchange_title;
        public  TextView tv_exchange_logistics;
        public  TextView  tv_exchange_num;
        public  ImageView  img_exchange_score;

    }
}
