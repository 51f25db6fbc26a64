/*
 * Binds a list of classify groups to rows, each showing the group title, a coloured marker and a
 * nested grid of that group's details. getView reuses row views through a ViewHolder kept in the
 * view's tag. It rebuilds the inner grid adapter on every bind, so the grid always matches the
 * current row. The list passed in is kept by reference, so changes the caller makes show after
 * notifyDataSetChanged.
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
import com.lc.xiaojiuwo.conn.GetClassifyRight;
import com.zcx.helper.view.AdaptGridView;

import java.util.ArrayList;
import java.util.List;

public class AttributeListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this with its argument, so the list must not be null; every count
     * and lookup reads it directly.
     */
    private List<GetClassifyRight.ClassifyList> classifyList=new ArrayList<>();

    public AttributeListAdapter(Context context, List<GetClassifyRight.ClassifyList> classifyList) {
        this.context = context;
        this.classifyList = classifyList;
    }

    @Override
    public int getCount() {
        return classifyList.size();
    }

    @Override
    public Object getItem(int position) {
        return classifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflation happens only for a new row; a recycled convertView goes straight to the
            // ViewHolder stored in its tag.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_attribute_list,null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder=new ViewHolder();
            viewHolder.tv_img=(TextView)convertView.findViewById(R.id.tv_img);
            viewHolder.tv_attribute_list=(TextView)convertView.findViewById(R.id.tv_attribute_list);
            viewHolder.gv_attribute=(AdaptGridView)convertView.findViewById(R.id.gv_attribute);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        viewHolder.tv_attribute_list.setText(classifyList.get(position).title);
        // Positions 0 to 3 use four colours in order, and positions 4 to 7 repeat them, so
        // position 5 gets the same colour as position 1.
        if (position==0){
            viewHolder.tv_img.setBackgroundColor(Color.parseColor("#ff9939"));
        }else if (position==1){
            viewHolder.tv_img.setBackgroundColor(Color.parseColor("#cc66ce"));
        }else if (position==2){
            viewHolder.tv_img.setBackgroundColor(Color.parseColor("#00cdcc"));
        }else if (position==3){
            viewHolder.tv_img.setBackgroundColor(Color.parseColor("#274a99"));
        }else if (position==4){
            viewHolder.tv_img.setBackgroundColor(Color.parseColor("#ff9939"));
        }else if (position==5){
            viewHolder.tv_img.setBackgroundColor(Color.parseColor("#cc66ce"));
        }else if (position==6){
            viewHolder.tv_img.setBackgroundColor(Color.parseColor("#00cdcc"));
        }else if (position==7){
            viewHolder.tv_img.setBackgroundColor(Color.parseColor("#274a99"));
        }
        // Copies the row's details into a new list, so the inner adapter holds its own list rather
        // than the group's.
        List<GetClassifyRight.DetailsList> detailsList = new ArrayList<>();
        for (int i=0;i<classifyList.get(position).detailsList.size();i++){
            detailsList.add(classifyList.get(position).detailsList.get(i));
        }
        viewHolder.gv_attribute.setVerticalSpacing(32);
        // The third argument is true only for the first row, which lets the inner adapter treat
        // that group differently.
        AttributeAdapter attributeAdapter=new AttributeAdapter(context,detailsList,position==0);
        viewHolder.gv_attribute.setAdapter(attributeAdapter);

        return convertView;
    }

    private class ViewHolder{
        public TextView tv_attribute_list;
        public AdaptGridView gv_attribute;
        public TextView tv_img;
    }
}
