package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetScreenList;

import java.util.List;

/**
 * The filter rows: the row name in tv_item and the current choice in tv_screen. tv_screen starts
 * as "全部" from the layout and is only written by the screen afterwards, so a rebind keeps the
 * chosen text.
 */
public class ScreenBaseAdapter extends BaseAdapter {

    private Context context;
    private List<GetScreenList.ScreenList> list;

    public ScreenBaseAdapter(Context context, List<GetScreenList.ScreenList> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_screen, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_item.setText(list.get(position).title);
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_item;
    }
}
