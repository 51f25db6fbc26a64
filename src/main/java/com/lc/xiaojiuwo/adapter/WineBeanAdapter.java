/*
 * Shows one row per wine-bean record: its mode as the title, its post time, and its peas amount
 * coloured by state. Views are inflated once and reused through the holder kept as the row's tag.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetWineBean;

import java.util.ArrayList;
import java.util.List;

public class WineBeanAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor swaps this empty list for the caller's list, held by reference; getCount
     * calls size on it, so it must not be null.
     */
    private List<GetWineBean.WineBeanList> list = new ArrayList<>();

    public WineBeanAdapter(Context context, List<GetWineBean.WineBeanList> list) {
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wine_bean, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.tv_wine_bean_title = (TextView) convertView.findViewById(R.id.tv_wine_bean_title);
            viewHolder.tv_wine_bean_time = (TextView) convertView.findViewById(R.id.tv_wine_bean_time);
            viewHolder.tv_bean = (TextView) convertView.findViewById(R.id.tv_bean);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // mode and posttime are set on every bind, so a recycled row shows only this record's
        // text.
        viewHolder.tv_wine_bean_title.setText(list.get(position).mode);
        viewHolder.tv_wine_bean_time.setText(list.get(position).posttime);
        // state must not be null, because equals is called on it. "1" and "2" each pick their own
        // colour. Any other state shows no peas, as on a new row, not those of the reused row.
        if (list.get(position).state.equals("1")) {
            viewHolder.tv_bean.setText(list.get(position).peas);
            // State "1" uses a fixed hex colour and state "2" the colorTextBlue resource; in the
            // last branch only the text is cleared, so the colour stays as the reused view had it.
            viewHolder.tv_bean.setTextColor(Color.parseColor("#55a005"));
        } else if (list.get(position).state.equals("2")) {
            viewHolder.tv_bean.setText(list.get(position).peas);
            viewHolder.tv_bean.setTextColor(context.getResources().getColor(R.color.colorTextBlue));
        } else {
            viewHolder.tv_bean.setText("");
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_wine_bean_title, tv_wine_bean_time, tv_bean;
    }

}
