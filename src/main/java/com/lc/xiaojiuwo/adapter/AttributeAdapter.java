/*
 * Shows category entries either as a text title or as a picture, and starts a search for that
 * category when an entry is tapped. The isFirst flag given at construction forces the picture form
 * even when an entry has no picture URL, so the placeholder image is shown instead of the title.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.activity.SearchResultActivity;
import com.lc.xiaojiuwo.conn.GetClassifyRight;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one group of classification entries, each inflated from item_classify_details.
 */
public class AttributeAdapter extends BaseAdapter {

    private List<GetClassifyRight.DetailsList> detailsList = new ArrayList<>();
    private Context context;
    /**
     * When true, every entry takes the picture branch, even one with an empty picurl.
     */
    private boolean isFirst;

    public AttributeAdapter(Context context, List<GetClassifyRight.DetailsList> detailsList, boolean isFirst) {
        this.context = context;
        this.detailsList = detailsList;
        this.isFirst = isFirst;
    }
    @Override
    public int getCount() {
        return detailsList.size();
    }

    @Override
    public Object getItem(int i) {
        return detailsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_classify_details, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) view);
            holder = new ViewHolder();
            holder.ll_details = view.findViewById(R.id.ll_details);
            holder.tv_brand = view.findViewById(R.id.tv_brand);
            holder.img_brand = view.findViewById(R.id.img_brand);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_brand.setText(detailsList.get(position).title);
        // The text form is used only when the entry has no picture and isFirst is false. The
        // picture branch never changes tv_brand's visibility, so it keeps whatever state the
        // layout or a recycled view left.
        if (TextUtils.isEmpty(detailsList.get(position).picurl) && !isFirst) {
            holder.tv_brand.setVisibility(View.VISIBLE);
            holder.img_brand.setVisibility(View.GONE);
        } else {
            holder.img_brand.setVisibility(View.VISIBLE);
            // R.mipmap.zhanwei is shown until the picture loads, and stays for an empty URL.
            Picasso.with(context).load(TextUtils.isEmpty(detailsList.get(position).picurl) ? null : detailsList.get(position).picurl).placeholder(R.mipmap.zhanwei).into(holder.img_brand);
        }
        holder.ll_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches by category id with an empty keyword, so SearchResultActivity receives
                // only the category filter.
                context.startActivity(new Intent(context,
                        SearchResultActivity.class)
                        .putExtra("cid", detailsList.get(position).id)
                        .putExtra("search", ""));
            }
        });
        return view;
    }

    /**
     * Caches the entry's title, image and clickable container in the view's tag so that recycled
     * views skip findViewById.
     */
    private class ViewHolder {
        public TextView tv_brand;
        public ImageView img_brand;
        public LinearLayout ll_details;
    }
}
