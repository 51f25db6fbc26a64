/*
 * Supplies grid cells for a comment's picture URLs, each an image view loaded with a placeholder.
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
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The pictures of one comment, one cell per URL. A comment without pictures may bring a null
 * list, which shows no cell.
 */
public class GvImgAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public GvImgAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // With a null list the count is 0, so the grid asks no positions of getItem or getView,
        // which read the list directly.
        return list == null ? 0 : list.size();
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
        // A new cell is inflated and scaled once; a recycled cell reuses the holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_img, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null URL in the list becomes the string "null" rather than a null argument.
        Picasso.with(context).load("" + list.get(position)).placeholder(R.mipmap.tp).into(viewHolder.iv_img);
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_img;
    }
}
