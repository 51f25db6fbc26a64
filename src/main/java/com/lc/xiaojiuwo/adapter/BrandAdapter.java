/*
 * Feeds a RecyclerView one image per brand entry of a row, loading each picture URL with a
 * placeholder.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.model.Index;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The brand strip of one wine row, one picture per brand.
 */
public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandHolder> {

    private Context context;
    private List<Index.ListBean.NextBean> list;

    public BrandAdapter(Context context, List<Index.ListBean.NextBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the holder's constructor scales each new view once.
        return new BrandHolder(LayoutInflater.from(context).inflate(R.layout.item_brand, null));
    }

    @Override
    public void onBindViewHolder(BrandHolder holder, int position) {
        // The empty-string prefix hands Picasso a string even when picurl is null.
        Picasso.with(context).load("" + list.get(position).getPicurl()).placeholder(R.mipmap.tp).into(holder.iv_brand);
    }

    @Override
    public int getItemCount() {
        // One view per brand entry, read from the list passed in, with no copy taken.
        return list.size();
    }

    class BrandHolder extends RecyclerView.ViewHolder {
        private ImageView iv_brand;

        public BrandHolder(View itemView) {
            super(itemView);
            // Scaling here, rather than on bind, runs once per created view; rebinding a recycled
            // holder does not scale it again.
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) itemView);
            iv_brand = (ImageView) itemView.findViewById(R.id.iv_brand);
        }
    }
}
