/*
 * Drives a flash-sale list whose rows come in three kinds, picked by each item's getType(). A type
 * 1 row shows a price, a struck-through old price, a sales count, a picture and a progress bar. A
 * type 2 row, from item_remind_down, shows prices, a start hour, a reminder count and a remind
 * toggle, and any other value gets a reduced item_killtime row. Taps on the buy image and the
 * remind block pass through this adapter's onClick to one OnChooseClickListener, which tells rows
 * apart by the position kept in the tapped view's tag. The isFinished flag is shared by all rows,
 * so the order in which rows are bound changes what type 1 rows show.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.model.SeckillDetailsBean;
import com.lc.xiaojiuwo.util.AnimProgress;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LvKillTimeAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<SeckillDetailsBean.ListBean.NextBean> list;
    private int allTime = 100;
    private int piece = 1;
    private int curTime = 0;

    private OnChooseClickListener onChooseClickListener;


    /**
     * Starts false and is set nowhere else in this class: it becomes true the first time a row of
     * a type other than 1 or 2 is bound. From then on, every type 1 row bound afterwards shows
     * R.mipmap.finished instead of R.mipmap.qiang.
     */
    public boolean isFinished;



    public LvKillTimeAdapter(Context context, List<SeckillDetailsBean.ListBean.NextBean> list) {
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

    /**
     * ListView hands getView only a convertView of the same type, so with this count a row never
     * receives a view inflated for another kind.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    private List<SeckillDetailsBean.ListBean> listBeanList;

    @Override
    public int getItemViewType(int position) {

        // The item's type selects both the layout and the binding branch below, and it must lie in
        // 0..2 to match getViewTypeCount.
        return list.get(position).getType();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        ViewHolder viewHolder = null;

        if (convertView == null) {
            // One holder is made per fresh view, but each branch fills only its own fields; the
            // rest stay null, and the binding switch for that type touches only the fields its
            // branch set.
            viewHolder = new ViewHolder();

            // The default branch also catches type 0. It fills only the gray price field and the
            // buy image of item_killtime.
            switch (itemViewType) {
                default:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_killtime, null);
                    BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
                    viewHolder.tv_killtiem_gray = (TextView) convertView.findViewById(R.id.tv_killtiem_gray);
                    viewHolder.iv_now_go = (ImageView) convertView.findViewById(R.id.iv_now_go);
                    convertView.setTag(viewHolder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_killtime, null);
                    BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
                    viewHolder.tv_killtiem_gray = (TextView) convertView.findViewById(R.id.tv_killtiem_gray);
                    viewHolder.tv_killtiem_cont = (TextView) convertView.findViewById(R.id.tv_killtiem_cont);
                    viewHolder.iv_killtime_pic = (ImageView) convertView.findViewById(R.id.iv_killtime_pic);
                    viewHolder.tv_killtiem_title = (TextView) convertView.findViewById(R.id.tv_killtiem_title);
                    viewHolder.tv_killtime_cost = (TextView) convertView.findViewById(R.id.tv_killtime_cost);
                    viewHolder.test_tv = (TextView) convertView.findViewById(R.id.test_tv);
                    viewHolder.tv_miaosha_hour = (TextView) convertView.findViewById(R.id.tv_miaosha_hour);
                    viewHolder.tv_miaosha_min = (TextView) convertView.findViewById(R.id.tv_miaosha_hour);
                    viewHolder.tv_miaosha_second = (TextView) convertView.findViewById(R.id.tv_miaosha_hour);
                    viewHolder.progressBar1 = (AnimProgress) convertView.findViewById(R.id.progressBar1);
                    viewHolder.iv_now_go = (ImageView) convertView.findViewById(R.id.iv_now_go);
                    convertView.setTag(viewHolder);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_remind_down, null);
                    BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
                    viewHolder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
                    viewHolder.img_remind_pic = (ImageView) convertView.findViewById(R.id.img_remind_pic);
                    viewHolder.tv_now_price = (TextView) convertView.findViewById(R.id.tv_now_price);
                    viewHolder.tv_remind_count = (TextView) convertView.findViewById(R.id.tv_remind_count);
                    viewHolder.tv_remind_time = (TextView) convertView.findViewById(R.id.tv_remind_time);
                    viewHolder.tv_remind_title = (TextView) convertView.findViewById(R.id.tv_remind_title);
                    viewHolder.ll_remind = (LinearLayout) convertView.findViewById(R.id.ll_remind);
                    viewHolder.img_clock = (ImageView) convertView.findViewById(R.id.img_clock);
                    viewHolder.tv_remind = (TextView) convertView.findViewById(R.id.tv_remind);
                    convertView.setTag(viewHolder);
                    break;
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Binding runs on every call, for fresh and recycled views alike, so each branch rewrites
        // every view it uses from the current item.
        switch (itemViewType) {
            default:
                isFinished=true;
                // A default-type view only ever passes through this branch, so its buy image never
                // gets a listener in this adapter, and here it is also marked non-clickable.
                viewHolder.iv_now_go.setClickable(false);
                break;
            case 1:
                // setFlags replaces the paint's flags with the strike-through flag alone, so the
                // old price is drawn crossed out.
                viewHolder.tv_killtiem_gray.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                viewHolder.tv_killtime_cost.setText("¥" + list.get(position).getGoods_cost());
                viewHolder.tv_killtiem_title.setText(list.get(position).getGoods_title());
                viewHolder.tv_killtiem_cont.setText("已抢" + list.get(position).getGoods_sales() + "件");
                viewHolder.tv_killtiem_gray.setText("¥" + list.get(position).getGoods_oldcost());


                if (isFinished) {
                    // Only the image changes with isFinished; the click listener below is attached
                    // in both cases.
                    viewHolder.iv_now_go.setImageResource(R.mipmap.finished);
                } else {
                    viewHolder.iv_now_go.setImageResource(R.mipmap.qiang);
                }

                viewHolder.iv_now_go.setOnClickListener(this);
                // The row position goes in the tag so the OnChooseClickListener can tell which
                // item's buy image was tapped.
                viewHolder.iv_now_go.setTag(position);
                Picasso.with(context).load(list.get(position).getGoods_picurl() + "").placeholder(R.mipmap.tp).into(viewHolder.iv_killtime_pic);

                // The percent text is cut at the first dot and its % removed before parsing:
                // "45.6%" splits into "45" and "6%", giving progress 45, while "80%" has no dot
                // and becomes 80. Text that is not a number makes Integer.valueOf throw
                // NumberFormatException.
                String[] split = list.get(position).getGoods_percent().split("\\.");
                if (list.get(position).getGoods_percent().contains(".")) {
                    viewHolder.progressBar1.setProgress(Integer.valueOf((split[0].replace("%", ""))));
                } else {
                    viewHolder.progressBar1.setProgress(Integer.valueOf(list.get(position).getGoods_percent().replace("%", "")));
                }


                break;
            case 2:
                viewHolder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                viewHolder.tv_old_price.setText("¥" + list.get(position).getGoods_oldcost());
                viewHolder.tv_remind_title.setText(list.get(position).getGoods_title());
                // An hour of 10 shows as 10点准时开抢.
                viewHolder.tv_remind_time.setText(list.get(position).getGoods_times() + "点准时开抢");
                viewHolder.tv_remind_count.setText(list.get(position).getGoods_set() + "人已设置提醒");
                viewHolder.tv_now_price.setText("¥" + list.get(position).getGoods_cost());
                Picasso.with(context).load(list.get(position).getGoods_picurl() + "").placeholder(R.mipmap.tp).into(viewHolder.img_remind_pic);


                // The remind block carries the row position as its tag, like the buy image in type
                // 1 rows.
                viewHolder.ll_remind.setTag(position);
                viewHolder.ll_remind.setOnClickListener(this);
                // getGoods_warn() must not be null. The value "1" shows the set state: a blue
                // frame, 取消提醒 in #25499c and the clock hidden. Any other value shows the filled
                // button, 提醒我 in white and the clock visible. Both branches set all four
                // properties, so a recycled row never keeps the other state.
                if (list.get(position).getGoods_warn().equals("1")) {
                    viewHolder.ll_remind.setBackgroundResource(R.drawable.shape_frame_blue);
                    viewHolder.tv_remind.setText("取消提醒");
                    viewHolder.tv_remind.setTextColor(Color.parseColor("#25499c"));
                    viewHolder.img_clock.setVisibility(View.GONE);
                } else {
                    viewHolder.ll_remind.setBackgroundResource(R.drawable.shape_buy_blue);
                    viewHolder.tv_remind.setText("提醒我");
                    viewHolder.tv_remind.setTextColor(Color.parseColor("#ffffff"));
                    viewHolder.img_clock.setVisibility(View.VISIBLE);
                }

                break;
        }


        return convertView;
    }


    @Override
    public void onClick(View v) {

        // setOnChooseClickListener must be called before any tap, since the listener is used here
        // without a null check.
        onChooseClickListener.onChooseClick(v);
    }


    public void setOnChooseClickListener(OnChooseClickListener listener) {
        this.onChooseClickListener = listener;
    }

    private class ViewHolder {

        public TextView tv_killtiem_gray;
        private AnimProgress progressBar1;
        public TextView test_tv;
        public TextView tv_killtiem_cont;
        public ImageView iv_killtime_pic;
        public TextView tv_miaosha_hour;
        public TextView tv_miaosha_min;
        public TextView tv_miaosha_second;
        public TextView tv_killtiem_title;
        public TextView tv_killtime_cost;
        public ImageView iv_now_go;

        public TextView tv_remind_count;
        public TextView tv_now_price;
        public TextView tv_remind_time;
        public TextView tv_old_price;
        public TextView tv_remind_title;
        public LinearLayout ll_remind;
        public ImageView img_clock;
        public TextView tv_remind;
        public ImageView img_remind_pic;
    }

    /**
     * Receives the tapped buy image or remind block; that view's tag holds the row position as an
     * Integer.
     */
    public interface OnChooseClickListener {
        void onChooseClick(View view);
    }
}
