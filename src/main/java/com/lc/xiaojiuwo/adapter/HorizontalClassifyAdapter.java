/*
 * Renders the order-state tabs from HomeModel entries. Any entry whose isChoose is set is drawn as
 * selected, and the selected look is worked out again on every bind.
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
import com.lc.xiaojiuwo.activity.MyOrderActivity;

import java.util.List;

/**
 * The order state tabs. The tab whose isChoose is true gets blue text and a visible underline.
 */
public class HorizontalClassifyAdapter extends BaseAdapter {

    private Context context;
    private List<MyOrderActivity.HomeModel> list;

    public HorizontalClassifyAdapter(Context context, List<MyOrderActivity.HomeModel> list) {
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
            // A new tab is inflated and scaled once; recycled tabs reuse the holder from their
            // tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_horizontal_classify, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.tv_classify = (TextView) convertView.findViewById(R.id.tv_classify);
            viewHolder.v_classify = convertView.findViewById(R.id.v_classify);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_classify.setText(list.get(position).title);
        // Both branches set the colour and the underline, because a recycled view may still carry
        // the other state.
        if (list.get(position).isChoose) {
            viewHolder.tv_classify.setTextColor(context.getResources().getColor(R.color.colorTextBlue));
            viewHolder.v_classify.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_classify.setTextColor(context.getResources().getColor(R.color.colorText1));
            // INVISIBLE rather than GONE keeps the underline's space, so chosen and unchosen tabs
            // keep the same height.
            viewHolder.v_classify.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_classify;
        public View v_classify;
    }
}
