/*
 * Feeds a RecyclerView of goods drawn either as a one-column list or as a two-column grid with
 * separate left and right cell layouts. The value set through setType picks the mode, and
 * getItemViewType combines it with the position into a view type. onCreateViewHolder inflates the
 * matching layout into a ViewOne or ViewTwo. Each bind calls the holder's load with the item, then
 * attaches click and long-click callbacks when a listener has been set.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetGoodList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder>{

    /**
     * Static so the static holder classes can pass it to Picasso. Each new adapter overwrites it
     * for every holder.
     */
    private static Context context;
    private List<GetGoodList.GoodList> list =new ArrayList<>();
    /**
     * 0 means list mode and any other value means grid mode; it defaults to 0.
     */
    private int type;
    private OnItemClickListener onItemClickListener;

    public GoodsAdapter(Context context, List<GetGoodList.GoodList> list) {
        GoodsAdapter.context = context;
        this.list = list;
    }

    /**
     * item显示类型
     */
    @Override
    public int getItemViewType(int position) {
        // List mode gives 0 for every row. Grid mode gives 1 for even positions and 2 for odd
        // ones. With type 1, position 4 gives 1 (left cell) and position 3 gives 2 (right cell).
        return type == 0 ? 0 : position % 2 == 0 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setType(int type) {
        this.type = type;
    }

    //define interface
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
    public void setOnItemClickListener(GoodsAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        if (viewType == 0) {
            viewHolder = new ViewOne(BaseApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview, parent, false)));
        } else {
            // View type 1 uses the left grid layout; any other non-zero type uses the right one.
            viewHolder = new ViewTwo(BaseApplication.ScaleScreenHelper.loadView((ViewGroup) LayoutInflater.from(parent.getContext()).inflate((viewType == 1) ? R.layout.item_gridview_left : R.layout.item_gridview_right, parent, false)));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.load(list.get(position));
        // Listeners are attached again on every bind, so a listener set later only reaches rows
        // bound after that.
        setUpItemEvent(holder);
    }

    protected void setUpItemEvent(final ViewHolder holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so it matches
                    // the item's current place in the layout.
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, layoutPosition);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, layoutPosition);
                    // Returning false leaves the long press unconsumed, so the ordinary click may
                    // also be delivered when the finger lifts.
                    return false;
                }
            });
        }
    }

    /**
     * Base holder: each layout subclass finds its own views in its constructor and fills them in
     * load.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void load(GetGoodList.GoodList goodList);
    }
    public static class ViewOne extends ViewHolder {

        public ImageView img_wine_picture;//酒的图片
        public ImageView img_add_car;//加入购物车
        public TextView tv_wine_good;//好评率
        public TextView tv_wine_price;//酒的价格
        public TextView tv_wine_title;//酒的标题

        public ViewOne(View itemView) {
            super(itemView);
            img_wine_picture = (ImageView) itemView.findViewById(R.id.img_wine_picture);
            img_add_car = (ImageView) itemView.findViewById(R.id.img_add_car);
            tv_wine_title = (TextView) itemView.findViewById(R.id.tv_wine_title);
            tv_wine_price = (TextView) itemView.findViewById(R.id.tv_wine_price);
            tv_wine_good = (TextView) itemView.findViewById(R.id.tv_wine_good);
        }

        @Override
        public void load(final GetGoodList.GoodList goodList) {
            Picasso.with(context).load(""+goodList.picurl).placeholder(R.mipmap.tp).into(img_wine_picture);
            tv_wine_title.setText(goodList.title);
            tv_wine_price.setText("¥"+goodList.p_cost);
            // goods_comment is shown as a percentage of good ratings, so 98 becomes 98%好评.
            tv_wine_good.setText(goodList.goods_comment+"%好评");
        }
    }
    public static class ViewTwo extends ViewHolder {

        public ImageView img_gv_pic;//酒的图片
        public ImageView img_gv_add;//加入购物车
        public TextView tv_gv_title;//酒的标题
        public TextView tv_gv_price;//酒的价格

        public ViewTwo(View itemView) {
            super(itemView);
            img_gv_pic = (ImageView) itemView.findViewById(R.id.img_gv_pic);
            img_gv_add = (ImageView) itemView.findViewById(R.id.img_gv_add);
            tv_gv_title = (TextView) itemView.findViewById(R.id.tv_gv_title);
            tv_gv_price = (TextView) itemView.findViewById(R.id.tv_gv_price);
        }

        @Override
        public void load(final GetGoodList.GoodList goodList) {
            // Grid cells show picture, title and price, but no rating text.
            Picasso.with(context).load(""+goodList.picurl).placeholder(R.mipmap.tp).into(img_gv_pic);
            tv_gv_title.setText(goodList.title);
            tv_gv_price.setText("¥"+goodList.p_cost);
        }
    }


}
