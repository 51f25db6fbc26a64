/*
 * Feeds the home page theme grid from Index.ThemeBean items, one picture per cell. New cells come
 * from item_theme, with the ImageView cached in a ViewHolder tag; recycled cells read it back.
 * Each bind starts a Picasso load for the item's picture into that ImageView, so a reused cell is
 * pointed at the new picture.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.model.Index;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The theme grid on the home page, one picture per theme. It keeps the caller's list by
 * reference.
 */
public class ThemeAdapter extends BaseAdapter {

    private Context context;
    private List<Index.ThemeBean> list;

    public ThemeAdapter(Context context, List<Index.ThemeBean> list) {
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
        // Ids are just positions and are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_theme, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.iv_theme = (ImageView) convertView.findViewById(R.id.iv_theme);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The "" prefix keeps a null picurl from reaching Picasso as null; tp is shown until the
        // load finishes.
        Picasso.with(context).load("" + list.get(position).getPicurl()).placeholder(R.mipmap.tp).into(viewHolder.iv_theme);
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_theme;
    }
}
