/*
 * Lists the choices for one filter row and marks the current one. select is fixed at construction
 * and has no setter, so moving the check mark means building a new adapter with the new value.
 * getView inflates item_screen_detail for new rows and keeps the text and mark views in a
 * ViewHolder tag. On every bind it both sets the text and decides the mark's visibility.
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
import com.lc.xiaojiuwo.conn.GetScreenDetails;

import java.util.List;

/**
 * The options of one filter row. The check mark iv_item shows on the option whose title equals
 * the row's current choice, given as select.
 */
public class ScreenDetailAdapter extends BaseAdapter {

    private Context context;
    private List<GetScreenDetails.DetailsList> list;
    /**
     * Must be non-null, since getView calls equals on it; matching is exact and case-sensitive.
     */
    private String select;

    public ScreenDetailAdapter(Context context, List<GetScreenDetails.DetailsList> list, String select) {
        this.context = context;
        this.list = list;
        this.select = select;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_screen_detail, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            viewHolder.iv_item = (ImageView) convertView.findViewById(R.id.iv_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_item.setText(list.get(position).title);
        // Both branches are needed because recycled rows keep their last visibility. INVISIBLE
        // rather than GONE keeps the space the mark takes in the layout. Example: select "A" marks
        // only rows titled exactly "A".
        if (select.equals(list.get(position).title)) {
            viewHolder.iv_item.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_item.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_item;
        public ImageView iv_item;
    }
}
