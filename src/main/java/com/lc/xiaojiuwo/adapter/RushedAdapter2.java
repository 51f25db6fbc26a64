/*
 * RecyclerView version of the flash-sale cell list for GetGoodsPhone.CrazyBuyList items, using the
 * same item_hlv_rushed layout. onCreateViewHolder inflates a cell, and RushedHolder scales it and
 * looks up its views once. onBindViewHolder fills text and picture and tags both the buy button
 * and the whole cell (rl_rushed) with the position. The adapter listens to both views, and onClick
 * routes by view id: the cell goes to OnItemClickListener and every other view to
 * OnChooseClickListener. Each listener must be set before its kind of click happens.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetGoodsPhone;

import java.util.ArrayList;
import java.util.List;

public class RushedAdapter2 extends RecyclerView.Adapter<RushedAdapter2.RushedHolder> implements View.OnClickListener {

    private List<GetGoodsPhone.CrazyBuyList> list = new ArrayList<>();
    private Context context;

    public RushedAdapter2(Context context, List<GetGoodsPhone.CrazyBuyList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RushedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; RushedHolder's constructor does the scaling and lookups, so
        // binding does neither.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_hlv_rushed, null);
        RushedHolder viewHolder = new RushedHolder(convertView);
        return viewHolder;
    }


    class RushedHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_today;
        private TextView tv_today_money;
        private TextView tv_today_title;
        private Button img_buy;
        private View item;

        public RushedHolder(View itemView) {
            super(itemView);

            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) itemView);


            iv_today = (SimpleDraweeView) itemView.findViewById(R.id.iv_today);
            tv_today_money = (TextView) itemView.findViewById(R.id.tv_today_money);
            tv_today_title = (TextView) itemView.findViewById(R.id.tv_today_title);
            img_buy = (Button) itemView.findViewById(R.id.img_buy);
            // item is the rl_rushed view inside the cell, and its id is what onClick uses to tell
            // a cell click from a buy click.
            item = itemView.findViewById(R.id.rl_rushed);

        }
    }

    @Override
    public void onBindViewHolder(RushedHolder holder, final int position) {

        holder.tv_today_title.setText(list.get(position).title);
        holder.tv_today_money.setText("¥" + list.get(position).m_cost);
        // Tags are reset on every bind, so a recycled holder reports its new position; a holder
        // moved from position 2 to 7 then reports 7.
        holder.img_buy.setTag(position);
        holder.img_buy.setOnClickListener(this);
        holder.item.setOnClickListener(this);
        holder.item.setTag(position);
        // The "" + prefix turns a null pic into the text "null" before parsing.
        holder.iv_today.setImageURI(Uri.parse(""+list.get(position).pic));

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    //点击
    @Override
    public void onClick(View v) {
        // Only rl_rushed clicks reach onItemClickListener; the buy button, the only other view
        // registered here, reaches onChooseClickListener.
        if (v.getId() == R.id.rl_rushed) {
            onItemClickListener.onItemClick(v);
        } else {
            onChooseClickListener.onChooseClick(v);

        }

    }

    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the cell view, whose tag holds the position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }


    public OnChooseClickListener onChooseClickListener;

    public void setOnChooseClickListener(OnChooseClickListener onChooseClickListener) {
        this.onChooseClickListener = onChooseClickListener;
    }

    public interface OnChooseClickListener {
        void onChooseClick(View view);
    }
}
