/*
 * Shows flash-sale goods (PhonEexclusiveBean.CrazybuyBean) as item_hlv_rushed cells with picture,
 * title, price and a buy button. The adapter itself is the button's click listener: getView tags
 * each button with its position, and onClick hands the view to the OnChooseClickListener
 * registered from outside, which can read the tag to find the item. setOnChooseClickListener must
 * run before any button is clicked, because onClick calls the listener without checking it.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.model.PhonEexclusiveBean;

import java.util.ArrayList;
import java.util.List;

public class RushedAdapter extends BaseAdapter implements View.OnClickListener {

    private List<PhonEexclusiveBean.CrazybuyBean> list = new ArrayList<>();
    private Context context;

    public RushedAdapter(Context context, List<PhonEexclusiveBean.CrazybuyBean> list) {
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
        // Only a new cell is inflated, passed to loadView and searched for views; a reused one
        // returns its holder through getTag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hlv_rushed, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.iv_today = (SimpleDraweeView) convertView.findViewById(R.id.iv_today);
            viewHolder.tv_today_money = (TextView) convertView.findViewById(R.id.tv_today_money);
            viewHolder.tv_today_title = (TextView) convertView.findViewById(R.id.tv_today_title);
            viewHolder.img_buy = (Button) convertView.findViewById(R.id.img_buy);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_today_title.setText(list.get(position).getTitle());
        viewHolder.tv_today_money.setText("¥" + list.get(position).getM_cost());
        // The position tag is rewritten on each bind, so a recycled button always reports the item
        // it currently shows.
        viewHolder.img_buy.setTag(position);
        viewHolder.img_buy.setOnClickListener(this);
       // The "" + prefix turns a null getPic into the text "null" before parsing, and the
       // SimpleDraweeView loads whatever URI results.
       viewHolder.iv_today.setImageURI(Uri.parse(""+list.get(position).getPic()));




        return convertView;
    }

    /**
     * Every click is forwarded unchanged; the buy button is the only view this adapter registers
     * itself on.
     */
    @Override
    public void onClick(View v) {
        onChooseClickListener.onChooseClick(v);
    }

    private class ViewHolder {
        public SimpleDraweeView iv_today;
        public TextView tv_today_money;
        public TextView tv_today_title;
        public Button img_buy;
    }

    /**
     * Public and assignable either directly or through the setter; it stays null until one of them
     * sets it.
     */
    public OnChooseClickListener onChooseClickListener;

    public void setOnChooseClickListener(OnChooseClickListener onChooseClickListener) {
        this.onChooseClickListener = onChooseClickListener;
    }

    /**
     * Callers receive the clicked button, and (Integer) view.getTag() gives its row position.
     */
    public interface OnChooseClickListener {
        void onChooseClick(View view);
    }
}
