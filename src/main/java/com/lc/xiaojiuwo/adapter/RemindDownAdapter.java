/*
 * Binds reminder goods (NextBean) to item_remind_down rows and lets the user turn each reminder on
 * or off. getView fills the picture, title, start hour, current price, struck-through old price
 * and reminder count. It then sets the button look from goods_state, where "1" shows the cancel
 * state. The button's click decides which request to send from the text the button currently
 * shows: GetGowarn sets a reminder and GetGoodsWarnoff clears it. A successful request on either
 * path calls MyRemindActivity.onRefresh when it is set, so the owning screen can reload; a failed
 * one shows a toast.
 */
package com.lc.xiaojiuwo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.lc.xiaojiuwo.activity.MyRemindActivity;
import com.lc.xiaojiuwo.conn.GetGoodsWarnoff;
import com.lc.xiaojiuwo.conn.GetGowarn;
import com.lc.xiaojiuwo.model.GoodsWarnListBean;
import com.squareup.picasso.Picasso;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class RemindDownAdapter extends BaseAdapter {
    private List<GoodsWarnListBean.ListBean.NextBean> list = new ArrayList<>();
    private Context context;
    private int status;

    public RemindDownAdapter(Context context, List<GoodsWarnListBean.ListBean.NextBean> list) {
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
        // Only a new row is inflated, scaled and searched for views; a reused row returns its
        // holder through getTag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_remind_down, null);
            BaseApplication.ScaleScreenHelper.loadView((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            status = 1;
            viewHolder.tv_remind_title = (TextView) convertView.findViewById(R.id.tv_remind_title);
            viewHolder.tv_remind_time = (TextView) convertView.findViewById(R.id.tv_remind_time);
            viewHolder.tv_now_price = (TextView) convertView.findViewById(R.id.tv_now_price);
            viewHolder.tv_old_price = (TextView) convertView.findViewById(R.id.tv_old_price);
            viewHolder.tv_remind_count = (TextView) convertView.findViewById(R.id.tv_remind_count);
            viewHolder.tv_remind = (TextView) convertView.findViewById(R.id.tv_remind);
            viewHolder.img_remind_pic = (ImageView) convertView.findViewById(R.id.img_remind_pic);
            viewHolder.img_clock = (ImageView) convertView.findViewById(R.id.img_clock);
            viewHolder.ll_remind = (LinearLayout) convertView.findViewById(R.id.ll_remind);
            viewHolder.tv_rem_title=(TextView)convertView.findViewById(R.id.tv_rem_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // tp shows while the image loads. Picasso rejects an empty path, so a null or empty picture
        // field goes to it as null and tp stays.
        Picasso.with(context).load(TextUtils.isEmpty(list.get(position).getGoods_picurl()) ? null : list.get(position).getGoods_picurl()).placeholder(R.mipmap.tp)
                .into(viewHolder.img_remind_pic);
        viewHolder.tv_remind_title.setText(list.get(position).getGoods_title());
        // getGoods_begin is followed by a fixed suffix, so a begin value of 10 shows "10" and then
        // the suffix text.
        viewHolder.tv_remind_time.setText(list.get(position).getGoods_begin() + "点准时开抢");
        viewHolder.tv_now_price.setText("¥" + list.get(position).getGoods_cost());
        viewHolder.tv_old_price.setText("¥" + list.get(position).getGoods_oldcost());
        // setFlags replaces the paint's flags with the strike-through flag alone, which crosses
        // out the old price.
        viewHolder.tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tv_remind_count.setText(list.get(position).getGoods_warn() + "人已设置提醒");
        // A new listener is attached on each bind. It captures this call's holder and position, so
        // after recycling, clicks act on the item bound last.
        viewHolder.ll_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read back from the label text rather than from the data. These
                // comparison strings must therefore match the texts set in the click paths and in
                // the goods_state branch below.
                if (viewHolder.tv_remind.getText().equals("提醒我")) {
                    // The set path switches the button to the cancel look at once, before the
                    // request answers. A failure leaves that look in place and only shows a toast.
                    viewHolder.ll_remind.setBackgroundResource(R.drawable.shape_frame_blue);
                    viewHolder.tv_remind.setText("取消提醒");
                    viewHolder.tv_remind.setTextColor(Color.parseColor("#25499c"));
                    viewHolder.img_clock.setVisibility(View.GONE);
                    // Sends the user id and title id read from BaseApplication.BasePreferences
                    // together with this item's goods id. The request runs with the context passed
                    // to execute.
                    new GetGowarn(BaseApplication.BasePreferences.readUID(), list.get(position).getGood_id(), BaseApplication.BasePreferences.readTitleId(), new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            // onRefresh is a static hook on MyRemindActivity; while it is null,
                            // nothing is told to reload.
                            if (MyRemindActivity.onRefresh != null) {
                                MyRemindActivity.onRefresh.OnRefresh();
                            }
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            UtilToast.show(context, "设置提醒失败");
                        }
                    }).execute(context);
                } else if (viewHolder.tv_remind.getText().equals("取消提醒")) {
                    // The cancel path changes nothing on screen itself and sends only warn_id. The
                    // row's look changes only when getView runs again for this item.
                    new GetGoodsWarnoff(list.get(position).getWarn_id(), new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o) throws Exception {
                            super.onSuccess(toast, type, o);
                            if (MyRemindActivity.onRefresh != null) {
                                MyRemindActivity.onRefresh.OnRefresh();
                            }
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            UtilToast.show(context, "取消提醒失败");
                        }
                    }).execute(context);
                }
            }
        });
        // Runs on every bind, so a recycled row's label, text colour, background and clock icon
        // are reset from this item's goods_state. Any value other than "1" gives the set-reminder
        // look.
        if (list.get(position).getGoods_state().equals("1")) {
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
        return convertView;
    }

    private class ViewHolder {
        public TextView tv_remind_title;
        public TextView tv_remind_count;
        public TextView tv_remind_time;
        public TextView tv_now_price;
        public TextView tv_old_price;
        public TextView tv_remind;
        public ImageView img_remind_pic;
        public ImageView img_clock;
        public LinearLayout ll_remind;
        public TextView tv_rem_title;

    }
}
