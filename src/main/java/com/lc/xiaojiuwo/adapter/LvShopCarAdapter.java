/*
 * Shows shopping-cart items (ShopCarBean) in one of two layouts chosen by each item's getType().
 * Type 1 uses item_lv_shopcar for a row with title, price, quantity and picture. Type 2 uses
 * item_lv_shopcar_editor, which adds add, less and count controls. After the type-specific
 * binding, a shared step sets the selection circle, which each layout provides under a different
 * view id. Taps on the circle and on the add, less and count views go to this adapter's onClick
 * and then to one OnChooseClickListener, which finds the row through the position kept in the
 * tapped view's tag.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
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
import com.lc.xiaojiuwo.model.ShopCarBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LvShopCarAdapter extends BaseAdapter implements View.OnClickListener {

    private List<ShopCarBean> list;
    private Context context;
    private static int defaultValue = 1;


    private TextView tv_count;
    private OnChooseClickListener onChooseClickListener;

    public LvShopCarAdapter(Context context, List<ShopCarBean> list) {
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
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // getType() must lie in 0..2 to fit getViewTypeCount, and only 1 and 2 have a layout in
        // the switch below; ListView passes back only convertViews of the same type.
        return list.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            switch (itemViewType) {
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_shopcar, null);
                    BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
                    viewHolder = new ViewHolder();

                    viewHolder.iv_edit_circle = (ImageView) convertView.findViewById(R.id.iv_edit_circle);
                    viewHolder.tv_shop_title = (TextView) convertView.findViewById(R.id.tv_shop_title);
                    viewHolder.tv_shop_pirce = (TextView) convertView.findViewById(R.id.tv_shop_pirce);
                    viewHolder.tv_shop_num = (TextView) convertView.findViewById(R.id.tv_shop_num);
                    viewHolder.iv_shop_pic = (ImageView) convertView.findViewById(R.id.iv_shop_pic);

                    convertView.setTag(viewHolder);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_lv_shopcar_editor, null);
                    BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
                    viewHolder = new ViewHolder();


                    // The editor layout's circle has the id iv_circle, but it goes into the same
                    // iv_edit_circle field so the shared circle step after the switch works for
                    // both types.
                    viewHolder.iv_edit_circle = (ImageView) convertView.findViewById(R.id.iv_circle);
                    viewHolder.ll_add = (LinearLayout) convertView.findViewById(R.id.ll_add);
                    viewHolder.ll_less = (LinearLayout) convertView.findViewById(R.id.ll_less);
                    viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                    viewHolder.tv_dele_pirce = (TextView) convertView.findViewById(R.id.tv_dele_pirce);
                    viewHolder.iv_dele_pic = (ImageView) convertView.findViewById(R.id.iv_dele_pic);
                    convertView.setTag(viewHolder);
                    break;
                default:
                    break;

            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Binding runs for fresh and recycled views alike, so each branch resets every view it
        // uses from the current item.
        switch (getItemViewType(position)) {
            case 1:
                viewHolder.tv_shop_num.setText(list.get(position).getNumber());
                viewHolder.tv_shop_pirce.setText("¥" + list.get(position).getPrice());
                viewHolder.tv_shop_title.setText(list.get(position).getTitle());
                // An empty or null image URL loads R.mipmap.tp directly; otherwise the URL is
                // fetched, with R.mipmap.tp as the placeholder.
                if (TextUtils.isEmpty(list.get(position).getImgUrl())) {
                    Picasso.with(context).load(R.mipmap.tp).into(viewHolder.iv_shop_pic);
                } else {
                    Picasso.with(context).load(list.get(position).getImgUrl() + "").placeholder(R.mipmap.tp).into(viewHolder.iv_shop_pic);
                }


                break;
            case 2:
                // Tags hold the row position so the listener can tell which row's add or less
                // control was tapped. They are rewritten on every bind because a recycled row
                // moves to a new position.
                viewHolder.ll_add.setTag(position);
                viewHolder.ll_less.setTag(position);
                viewHolder.ll_add.setOnClickListener(this);
                viewHolder.ll_less.setOnClickListener(this);

                viewHolder.tv_dele_pirce.setText("¥" + list.get(position).getPrice());
                viewHolder.tv_count.setText(list.get(position).getNumber());
                // The count text is tappable too and is tagged with the same position.
                viewHolder.tv_count.setOnClickListener(this);
                viewHolder.tv_count.setTag(position);
                // Same image rule as type 1: an empty or null URL loads R.mipmap.tp directly,
                // otherwise it serves as the placeholder.
                if (TextUtils.isEmpty(list.get(position).getImgUrl())) {
                    Picasso.with(context).load(R.mipmap.tp).into(viewHolder.iv_dele_pic);
                } else {
                    Picasso.with(context).load(list.get(position).getImgUrl() + "").placeholder(R.mipmap.tp).into(viewHolder.iv_dele_pic);
                }

                break;
        }
        // getState() must not be null. Only the exact text "false" marks an invalid item: it shows
        // R.mipmap.shixiao and drops the listener and clickability a recycled row may still carry.
        // Any other value makes the circle selectable, and its selected state follows isChoose().
        if (list.get(position).getState().equals("false")) {
            viewHolder.iv_edit_circle.setImageResource(R.mipmap.shixiao);
            viewHolder.iv_edit_circle.setOnClickListener(null);
            viewHolder.iv_edit_circle.setClickable(false);

        } else {
            viewHolder.iv_edit_circle.setImageResource(R.drawable.shoppingcart_choost);
            viewHolder.iv_edit_circle.setSelected(list.get(position).isChoose());
            viewHolder.iv_edit_circle.setOnClickListener(this);
            // The tag is refreshed here because the circle of a recycled row may still hold an
            // older position.
            viewHolder.iv_edit_circle.setTag(position);
        }


        return convertView;

    }


    @Override
    public void onClick(View v) {

        // Every tap is forwarded unchanged; setOnChooseClickListener must be called first, as
        // there is no null check.
        onChooseClickListener.onChooseClick(v);
    }

    /**
     * Receives the tapped circle, add, less or count view, and getTag() on it gives the row
     * position as an Integer.
     */
    public interface OnChooseClickListener {
        void onChooseClick(View view);
    }

    public void setOnChooseClickListener(OnChooseClickListener listener) {
        this.onChooseClickListener = listener;
    }

    /**
     * Shared by both layouts: iv_edit_circle is set for both types, and the other fields are
     * non-null only when the type's branch filled them.
     */
    private class ViewHolder {
        public ImageView iv_edit_circle;
        public TextView tv_shop_title;
        public TextView tv_shop_pirce;
        public TextView tv_shop_num;

        public ImageView iv_dele_pic;
        public ImageView iv_shixiao;
        public LinearLayout ll_add;
        public LinearLayout ll_less;
        public TextView tv_count;
        public ImageView iv_shop_pic;
        public TextView tv_dele_pirce;
    }
}
