/*
 * Turns GetMessageIndex message items into rows for an adapter-backed list. getView inflates
 * item_message only when no recycled row is given, caches the three text views in a ViewHolder set
 * as the row's tag, and rebinds every field on each call so a reused row never keeps another
 * message's text. Count and items are read live from the list, so the caller refreshes the widget
 * after changing it.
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
import com.lc.xiaojiuwo.conn.GetMessageIndex;

import java.util.List;

/**
 * One row per message: title, "year.month" as on the detail screen, and the content. It keeps
 * the caller's list by reference.
 */
public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<GetMessageIndex.MessageList> list;

    public MessageAdapter(Context context, List<GetMessageIndex.MessageList> list) {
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
        // The id is the position itself, so ids are not stable across inserts or removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent applies no parent layout params to the row;
            // ScaleScreenHelper.loadView runs once here and not again when the row is reused.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.tv_message_title = (TextView) convertView.findViewById(R.id.tv_message_title);
            viewHolder.tv_message_time = (TextView) convertView.findViewById(R.id.tv_message_time);
            viewHolder.tv_message_content = (TextView) convertView.findViewById(R.id.tv_message_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_message_title.setText(list.get(position).title);
        // Year and month are joined as given with a dot and no padding, so a month of "3" stays
        // "3", not "03".
        viewHolder.tv_message_time.setText(list.get(position).year + "." + list.get(position).month);
        viewHolder.tv_message_content.setText(list.get(position).content);
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_message_title;
        public TextView tv_message_time;
        public TextView tv_message_content;
    }
}
