/*
 * Shows each coupon's minus value, full condition and start and end times, plus a use button whose
 * look depends on the coupon's status. The adapter itself is the click listener for every use
 * button. It forwards each click to an OnChooseClickListener supplied by the caller, passing the
 * button view, whose tag holds the row position. The constructor's boolean decides whether that
 * button is visible at all.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.conn.GetCouponList;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    //是否显示使用按钮
    private boolean tag;
    private List<GetCouponList.CouponList> couponList=new ArrayList<>();
    /**
     * Must be set through setOnChooseClickListener before any use button can be tapped, because
     * onClick calls it without a null check.
     */
    private OnChooseClickListener onChooseClickListener;
    public CouponAdapter(Context context, List<GetCouponList.CouponList> couponList,boolean tag) {
        this.context = context;
        this.couponList = couponList;
        this.tag=tag;
    }

    @Override
    public int getCount() {
        return couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.item_coupon,null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder=new ViewHolder();
            viewHolder.tv_use=(TextView)convertView.findViewById(R.id.tv_use);
            viewHolder.tv_minus=(TextView)convertView.findViewById(R.id.tv_minus);
            viewHolder.tv_full=(TextView)convertView.findViewById(R.id.tv_full);
            viewHolder.tv_use_time=(TextView)convertView.findViewById(R.id.tv_use_time);
            viewHolder.img_bg=(ImageView)convertView.findViewById(R.id.img_bg);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Applies to every row alike: when false, the button is gone even for usable coupons,
        // although it is still bound below.
        if (tag){
            viewHolder.tv_use.setVisibility(View.VISIBLE);
        }else
            viewHolder.tv_use.setVisibility(View.GONE);

        // The position goes into the button's tag so the listener can find the coupon, for example
        // with couponList.get((Integer) v.getTag()).
        viewHolder.tv_use.setTag(position);
        // Android's setOnClickListener also makes the view clickable. Each bind therefore
        // re-enables a recycled button before the status branches below may disable it again.
        viewHolder.tv_use.setOnClickListener(this);
        viewHolder.tv_minus.setText(couponList.get(position).minus);
        // full is wrapped in fixed text on both sides; the next line joins starttime and endtime
        // with a hyphen.
        viewHolder.tv_full.setText("满"+couponList.get(position).full+"使用");
        viewHolder.tv_use_time.setText(couponList.get(position).starttime+"-"+couponList.get(position).endtime);
        // sta is matched as exact text against two fixed states. Each of them swaps the background
        // image, recolours the text, removes the button's frame and turns clicks off. Any other
        // value gets the active look.
        if (couponList.get(position).sta.equals("已失效")) {
            viewHolder.img_bg.setImageResource(R.mipmap.huixjo);
            viewHolder.tv_use.setText("已失效");
            viewHolder.tv_use.setTextColor(Color.parseColor("#acaeb5"));
            viewHolder.tv_use.setBackground(null);
            viewHolder.tv_use.setClickable(false);
        } else if (couponList.get(position).sta.equals("已使用")) {
            viewHolder.img_bg.setImageResource(R.mipmap.yi);
            viewHolder.tv_use.setText("已使用");
            viewHolder.tv_use.setTextColor(Color.parseColor("#25499c"));
            viewHolder.tv_use.setClickable(false);
            viewHolder.tv_use.setBackground(null);
        } else {
            viewHolder.img_bg.setImageResource(R.mipmap.blubxjo);
            viewHolder.tv_use.setText("使用");
            viewHolder.tv_use.setTextColor(Color.parseColor("#25499c"));
            viewHolder.tv_use.setBackgroundResource(R.drawable.shape_frame_blue);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped view through unchanged, and the receiver reads the position from its
        // tag.
        onChooseClickListener.onChooseClick(v);
    }

    public void setOnChooseClickListener(OnChooseClickListener onChooseClickListener){
        this.onChooseClickListener=onChooseClickListener;
    }
    public interface OnChooseClickListener{
        void onChooseClick(View v);
    }


    private class ViewHolder{
        public TextView tv_use;
        public TextView tv_use_time;
        public TextView tv_full;
        public TextView tv_minus;
        public ImageView img_bg;
    }
}
