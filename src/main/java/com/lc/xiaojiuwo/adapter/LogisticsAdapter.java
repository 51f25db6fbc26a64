/*
 * Draws tracking entries as a timeline. Each row has a node view, a remark and a time, and only
 * position 0 is highlighted.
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
import com.lc.xiaojiuwo.bean.LogisticsInfo;

import java.util.List;

/**
 * The tracking timeline, one node per entry: remark and time. The first row, the newest step, is
 * drawn in blue, the others in grey.
 */
public class LogisticsAdapter extends BaseAdapter {

    private List<LogisticsInfo> list;
    private Context context;

    /**
     * The list comes first in the arguments here, while the other adapters take the context first.
     */
    public LogisticsAdapter(List<LogisticsInfo> list, Context context) {
        this.list = list;
        this.context = context;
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
        // A new row is inflated and scaled once; recycled rows reuse their holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_logistics, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.v_logistics_node = convertView.findViewById(R.id.v_logistics_node);
            viewHolder.tv_logistics_remark = (TextView) convertView.findViewById(R.id.tv_logistics_remark);
            viewHolder.tv_logistics_time = (TextView) convertView.findViewById(R.id.tv_logistics_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position 0 gets blue and every other row grey. The colour is set on each bind, so a row
        // recycled from position 0 turns grey again.
        int color = context.getResources().getColor(position == 0 ? R.color.colorTextBlue : R.color.colorTextGray);
        // The node and the remark share the colour; the time keeps its layout colour.
        viewHolder.v_logistics_node.setBackgroundColor(color);
        viewHolder.tv_logistics_remark.setTextColor(color);
        viewHolder.tv_logistics_remark.setText(list.get(position).getRemark());
        viewHolder.tv_logistics_time.setText(list.get(position).getDatetime());
        return convertView;
    }

    private class ViewHolder {
        public View v_logistics_node;
        public TextView tv_logistics_remark;
        public TextView tv_logistics_time;
    }
}
