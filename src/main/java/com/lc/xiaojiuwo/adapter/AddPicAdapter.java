/*
 * Binds a list of local picture paths to grid cells, each either a picture with a delete button or
 * the single add cell. The list is the caller's own, so a delete changes it directly. Recycled
 * cells keep their listeners, and each bind sets the tag, visibility and image those listeners
 * depend on.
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
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Thumbnails of the chosen local pictures, plus a trailing add cell while there are fewer than 5.
 * The add cell calls onPhoto(); a picture's delete button removes its path from the caller's list
 * and then calls deletePhoto().
 */
public abstract class AddPicAdapter extends BaseAdapter {

    private Context context;
    protected List<String> list;

    public AddPicAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Fewer than 5 paths gets one extra cell for adding: 3 paths give 4 cells, while 5 paths
        // give 5 cells and no add cell.
        return list.size() < 5 ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path, so it yields null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent; it is scaled once here, and recycled cells skip this
            // branch.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_pic, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.iv_add_pic = (ImageView) convertView.findViewById(R.id.iv_add_pic);
            viewHolder.tv_add_pic = (TextView) convertView.findViewById(R.id.tv_add_pic);
            viewHolder.tv_delete_pic = (TextView) convertView.findViewById(R.id.tv_delete_pic);
            viewHolder.tv_add_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhoto();
                }
            });
            // Set once per inflated view; the path to remove comes from the tag set on each bind.
            viewHolder.tv_delete_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casting the tag to int picks List.remove(int), so the path is removed by
                    // index rather than searched for as an Integer element.
                    list.remove((int) (Integer) v.getTag());
                    // The grid redraws first, so it shows the shorter list before the subclass
                    // hears of the delete. Removing the fifth picture brings the add cell back.
                    notifyDataSetChanged();
                    deletePhoto();
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position < list.size()) {
            viewHolder.tv_add_pic.setVisibility(View.GONE);
            viewHolder.tv_delete_pic.setVisibility(View.VISIBLE);
            viewHolder.tv_delete_pic.setTag(position);
            Picasso.with(context).load(new File(list.get(position))).placeholder(R.mipmap.tp).fit().centerCrop()
                    .into(viewHolder.iv_add_pic);
        } else {
            viewHolder.tv_add_pic.setVisibility(View.VISIBLE);
            viewHolder.tv_delete_pic.setVisibility(View.GONE);
            // Cancels any load still running into this image view for its earlier picture, then
            // clears it, so a recycled cell shows as a bare add cell.
            Picasso.with(context).cancelRequest(viewHolder.iv_add_pic);
            viewHolder.iv_add_pic.setImageDrawable(null);
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_add_pic;
        public TextView tv_add_pic;
        public TextView tv_delete_pic;
    }

    /**
     * 点击添加图片
     */
    public abstract void onPhoto();

    /**
     * 删除一张图片之后
     */
    public abstract void deletePhoto();
}
