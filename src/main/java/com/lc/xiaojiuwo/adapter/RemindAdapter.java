/*
 * Shows groups of reminder goods: each row has a heading built from the group's title and a nested
 * ListView of that group's next entries. On every getView call a new RemindDownAdapter is built
 * over a copy of the group's entries and set on the nested list. Each inner list is therefore
 * rebuilt from scratch, even when the outer row is recycled.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.model.GoodsWarnListBean;

import java.util.ArrayList;
import java.util.List;

public class RemindAdapter extends BaseAdapter {

    private List<GoodsWarnListBean.ListBean> list = new ArrayList<>();
    private Context context;
    /**
     * Holds only the inner adapter made by the latest getView call; earlier ones stay attached to
     * their own rows.
     */
    private RemindDownAdapter remindDownAdapter;

    public RemindAdapter(Context context, List<GoodsWarnListBean.ListBean> list) {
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
        // Inflation and lookup of the heading and nested list run only for a new row.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_remind, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.tv_rem_title = (TextView) convertView.findViewById(R.id.tv_rem_title);
            viewHolder.lv_remind_later = (ListView) convertView.findViewById(R.id.lv_remind_later);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Copies getNext element by element into a fresh list, so the inner adapter works on the
        // copy and not on the bean's own list.
        List<GoodsWarnListBean.ListBean.NextBean> nextBeanList = new ArrayList<>();
        for (int i = 0; i < list.get(position).getNext().size(); i++) {
            nextBeanList.add(list.get(position).getNext().get(i));
        }
        // String.valueOf turns a null title into "null", so a null title and the literal text
        // "null" both show only the fixed suffix. A title "A" shows "A" followed by the suffix.
        viewHolder.tv_rem_title.setText(String.valueOf(list.get(position).getTitle()).equals("null") ? "即将开抢" : list.get(position).getTitle() + "即将开抢");
        remindDownAdapter = new RemindDownAdapter(context, nextBeanList);
        viewHolder.lv_remind_later.setAdapter(remindDownAdapter);
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_rem_title;
        private ListView lv_remind_later;
    }
}
