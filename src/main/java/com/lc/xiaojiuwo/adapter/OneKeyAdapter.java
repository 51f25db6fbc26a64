/*
 * Backs a list of GetClassifyRight.BrindList entries, each row showing the entry's title and
 * picture. getView inflates item_onekey only when no recycled row is offered, keeps its two views
 * in a ViewHolder stored as the row's tag, and rebinds text and image on every call. The
 * constructor keeps the caller's list itself, so changes the caller makes to it show after
 * notifyDataSetChanged.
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
import com.lc.xiaojiuwo.conn.GetClassifyRight;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OneKeyAdapter extends BaseAdapter {
    /**
     * The empty list set here is replaced by the constructor's argument; only that list is read
     * afterwards.
     */
    private List<GetClassifyRight.BrindList> oneKeyList = new ArrayList<>();
    private Context context;

    public OneKeyAdapter(Context context, List<GetClassifyRight.BrindList> oneKeyList) {
        this.context = context;
        this.oneKeyList = oneKeyList;
    }

    @Override
    public int getCount() {
        return oneKeyList.size();
    }

    @Override
    public Object getItem(int position) {
        return oneKeyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not follow an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and view lookup run only for a new row; a recycled row brings its holder back
        // through getTag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_onekey, null);
            // loadView runs once per inflated row and never again when the row is reused.
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.img_wine_pic = (ImageView) convertView.findViewById(R.id.img_wine_pic);
            viewHolder.tv_wine = (TextView) convertView.findViewById(R.id.tv_wine);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_wine.setText(oneKeyList.get(position).title);
       // A null or empty picurl loads the local tp image directly; otherwise tp is the placeholder
       // until the remote picture arrives. Both branches start a load, so every bind replaces the
       // picture a recycled row had.
       if(TextUtils.isEmpty(oneKeyList.get(position).picurl)){
           Picasso.with(context).load(R.mipmap.tp).into(viewHolder.img_wine_pic);

       }else {
           Picasso.with(context).load("" + oneKeyList.get(position).picurl).placeholder(R.mipmap.tp)
                   .into(viewHolder.img_wine_pic);
       }
        return convertView;
    }

    private class ViewHolder {
        public ImageView img_wine_pic;
        public TextView tv_wine;
    }
}
