/*
 * Adapts search history entries to single-text rows, reusing the rows through a view holder.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetSearchList;

import java.util.List;

/**
 * One row per search history entry, showing its title. It keeps the caller's list by reference;
 * the row has no clickable child, so the list's item click gets the tap.
 */
public class LvSearchAdapter extends BaseAdapter {

    private Context context;
    private List<GetSearchList.HistoryList> list;

    public LvSearchAdapter(Context context, List<GetSearchList.HistoryList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count follows the caller's list as it stands when the view asks, so the caller
        // changes the list and then notifies the adapter.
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
        // Only a new row is inflated and scaled; recycled rows bring their holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.tv_history = (TextView) convertView.findViewById(R.id.tv_history);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row shows just the entry's title, rewritten on each bind.
        viewHolder.tv_history.setText(list.get(position).title);
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_history;
    }
}
