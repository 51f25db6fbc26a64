/*
 * Shows one flash-sale time slot: a header with a state label and an hours/minutes/seconds
 * countdown, above a list of goods built from the arguments packed by newInstance. A Handler posts
 * a runnable every second that lowers a seconds counter and redraws the header. At zero it flags
 * the adapter as finished, after which clicks on goods show an "ended" toast. Row buttons call
 * back into onChooseClick, which either opens the goods detail page or toggles a sale reminder
 * through a network request, then updates the row and asks the host activity to refresh this page
 * index.
 */
package com.lc.xiaojiuwo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.activity.LoginActivity;
import com.lc.xiaojiuwo.activity.ShopDetaiActivity;
import com.lc.xiaojiuwo.adapter.LvKillTimeAdapter;
import com.lc.xiaojiuwo.conn.GetGoodsWarnoff;
import com.lc.xiaojiuwo.conn.GetGowarn;
import com.lc.xiaojiuwo.model.SeckillDetailsBean;
import com.lc.xiaojiuwo.util.OnRefresh;
import com.zcx.helper.activity.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MiaoShaFragment extends AppV4Fragment implements LvKillTimeAdapter.OnChooseClickListener {
    private static final String TAG = "MiaoShaFragment";
    /**
     * Host activity seen through the OnRefresh interface, set in onAttach and told which page
     * index to reload after a reminder changes.
     */
    private OnRefresh activity;

    /**
     * Packs the slot's index, goods, remaining seconds, state code and id into arguments so
     * onCreate can rebuild them; data must really be an ArrayList because of the cast below,
     * otherwise a ClassCastException is thrown here.
     */
    public static MiaoShaFragment newInstance(int page, List<SeckillDetailsBean.ListBean.NextBean> data, String remaining, String state, String id) {

        Bundle bundle = new Bundle();
        bundle.putInt("page", page);
        ArrayList<SeckillDetailsBean.ListBean.NextBean> arrayList = (ArrayList<SeckillDetailsBean.ListBean.NextBean>) data;
        bundle.putString("remaining", remaining);
        bundle.putString("state", state);
        bundle.putSerializable("data", arrayList);
        bundle.putString("id", id);
        MiaoShaFragment fragment = new MiaoShaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private TextView tv_miaosha_hour, tv_miaosha_min, tv_miaosha_second;
    private ListView lv_killtime;
    private int page;
    private Integer integer;
    private Integer integer1;
    private Integer integer_sec;
    private LvKillTimeAdapter lvKillTimeAdapter;
    private ArrayList<SeckillDetailsBean.ListBean.NextBean> dataList = new ArrayList<>();
    private String remaining;
    private String state;
    private String id;
    public TextView test_tv;
    private View header;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnRefresh, or this cast throws when the fragment is
        // attached.
        this.activity = (OnRefresh) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("page");
        dataList.clear();
        // dataList keeps one instance for the fragment's life, and both the adapter created in
        // initView and onRefresh work on it, so it is refilled rather than reassigned.
        dataList.addAll((ArrayList<SeckillDetailsBean.ListBean.NextBean>) getArguments().getSerializable("data"));
        remaining = getArguments().getString("remaining");
        state = getArguments().getString("state");
        id = getArguments().getString("id");
        // remaining is read as a count of seconds and must parse as a long, or Long.valueOf
        // throws; the first tick is posted one second later and decrements before drawing, so the
        // first value shown is remaining minus one.
        time = Long.valueOf(remaining);
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_miao_sha, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The header holding the state label and the countdown digits is inflated on its own and
        // scaled before its views are looked up.
        header = LayoutInflater.from(getContext()).inflate(R.layout.lv_head_killtime, null);
        BaseApplication.ScaleScreenHelper.loadView((ViewGroup) header);
        test_tv = (TextView) header.findViewById(R.id.test_tv);
        tv_miaosha_hour = (TextView) header.findViewById(R.id.tv_miaosha_hour);
        tv_miaosha_min = (TextView) header.findViewById(R.id.tv_miaosha_min);
        tv_miaosha_second = (TextView) header.findViewById(R.id.tv_miaosha_second);

        // Maps the slot's state code to its label; any other code leaves the label text from the
        // layout.
        if (state.equals("1")) {
            test_tv.setText("抢购进行中");
        } else if (state.equals("2")) {
            test_tv.setText("已开抢");
        } else if (state.equals("3")) {
            test_tv.setText("即将开抢");
        }

        lv_killtime = (ListView) view.findViewById(R.id.lv_killtime);
        // Added as non-selectable, so it takes list position 0 and shifts every goods row down by
        // one.
        lv_killtime.addHeaderView(header, null, false);
        lvKillTimeAdapter = new LvKillTimeAdapter(getActivity(), dataList);
        lv_killtime.setAdapter(lvKillTimeAdapter);
        lvKillTimeAdapter.setOnChooseClickListener(this);
        lv_killtime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once the countdown has reached zero every row answers with the ended toast; a
                // goods_percent of exactly "100" marks the item sold out.
                if (lvKillTimeAdapter.isFinished) {
                    UtilToast.show(getContext(), "抢购已结束");
                } else {
                    // position includes the list header, hence the offset
                    if (dataList.get(position-1).getGoods_percent().equals("100")) {
                        UtilToast.show(getContext(), "该商品已售空");
                    }else{
                        startActivity(new Intent(getContext(), ShopDetaiActivity.class).putExtra("gid", dataList.get(position-1).getGood_id()));
                    }

                }
            }
        });
    }


    /**
     * Seconds left in this slot, lowered by one on each tick of runnable.
     */
    private long time = 0;
      Handler handler = new Handler();
    /**
     * Each tick lowers time, splits the formatted text on the full-width colon and pads each part
     * to two digits; it reposts itself only while time stays above zero.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
//轮询体,每秒后会执行
            time--;
            String timeText = formatLongToTimeStr(time);
            String[] timeParts = timeText.split("："); //获取的是具体时间，而不是长整型的毫秒数
            for (int i = 0; i < timeParts.length; i++) {
                if (i == 0) {
                    tv_miaosha_hour.setText(timeParts[0].length() == 1 ? "0" + timeParts[0] : timeParts[0]);
                }
                if (i == 1) {
                    tv_miaosha_min.setText(timeParts[1].length() == 1 ? "0" + timeParts[1] : timeParts[1]);
                }
                if (i == 2) {
                    tv_miaosha_second.setText(timeParts[2].length() == 1 ? "0" + timeParts[2] : timeParts[2]);
                }
            }
            // When time reaches zero the digits are forced to 00, the adapter's isFinished flag is
            // set and the list redrawn, and no further tick is posted.
            if (time > 0) {
                handler.postDelayed(this, 1000);
            } else {
                tv_miaosha_hour.setText("00");
                tv_miaosha_min.setText("00");
                tv_miaosha_second.setText("00");
                lvKillTimeAdapter.isFinished = true;
                lvKillTimeAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Splits a count of seconds with integer division and remainder; for example 3725 gives 62
     * minutes and 5 seconds, then 1 hour and 2 minutes, returned as 1：2：5 and padded by the
     * runnable to 01, 02, 05. Hours are not wrapped at 24.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        // intValue truncates to an int, so the count is assumed to fit in one.
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;          //取整
            second = second % 60;          //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // The separator is the same full-width colon that runnable splits on, so the two must stay
        // the same character.
        return hour + "：" + minute + "：" + second;
    }



    @Override
    public void onChooseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_now_go:
                // The clicked view's tag is used directly as the dataList index, with no header
                // offset; here the sold-out check comes before the ended check, the reverse of the
                // row click.
                if (dataList.get((Integer) v.getTag()).getGoods_percent().equals("100")) {
                    UtilToast.show(getContext(), "该商品已售空");
                } else {
                    if (lvKillTimeAdapter.isFinished) {
                        UtilToast.show(getContext(), "抢购已结束");
                    } else {
                        startActivity(new Intent(getContext(), ShopDetaiActivity.class).putExtra("gid", dataList.get((Integer) v.getTag()).getGood_id()));

                    }
                }
                break;
            case R.id.ll_remind:
                remind(v);
                break;
        }
    }

    /**
     * Replaces this slot's goods, remaining, state and id from the entry at this fragment's page
     * index and redraws the list; time and the header label are not recomputed, so the running
     * countdown and state text stay as set in onCreate.
     */
    public void onRefresh(List<SeckillDetailsBean.ListBean> listBeen) {
        dataList.clear();
        dataList.addAll((ArrayList<SeckillDetailsBean.ListBean.NextBean>)listBeen.get(page).getNext());
        remaining = listBeen.get(page).getRemaining();
        state = listBeen.get(page).getState();
        id = listBeen.get(page).getId();
        lvKillTimeAdapter.notifyDataSetChanged();

    }

    /**
     * v is a row's reminder layout; its tag is the row's dataList index, its first child's
     * visibility shows whether a reminder is set, and its second child is the label TextView.
     */
    private void remind(View v) {
        final LinearLayout remindLayout = (LinearLayout) v;//获取到点击的条目
        final TextView tv = (TextView) remindLayout.getChildAt(1); //获取到最后一个textView控件
        if (remindLayout.getChildCount() == 2) {
            // A visible first child means no reminder is set yet, so this branch sets one; the
            // other branch cancels the existing reminder by the row's warn_id.
            if (remindLayout.getChildAt(0).getVisibility() == View.VISIBLE) {//去设置提醒

                if (!BaseApplication.BasePreferences.getIsLogin()) { //判断是否已登录
                    // Setting a reminder needs a logged-in user; otherwise the login screen opens
                    // and no request is sent.
                    startVerifyActivity(LoginActivity.class);
                } else {
                    // Sends the user id, the goods id and this slot's id.
                    new GetGowarn(BaseApplication.BasePreferences.readUID(),
                            dataList.get((Integer) v.getTag()).getGood_id(),id,
                            new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    super.onSuccess(toast, type, o);
                                    // On success the row is marked as reminded with "1" and its
                                    // goods_set count goes up by one, which needs goods_set to
                                    // hold an integer string; the activity is then asked to reload
                                    // this page index.
                                    dataList.get((Integer)v.getTag()).setGoods_warn("1");
                                    dataList.get((Integer)v.getTag()).setGoods_set(String.valueOf(Integer.parseInt(dataList.get((Integer) v.getTag()).getGoods_set())+1));
                                    lvKillTimeAdapter.notifyDataSetChanged();
                                    activity.onRefresh(page);

                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    super.onFail(toast, type);
                                    // On failure the layout is put back in the unset look: first
                                    // child visible, blue fill and a white "去提醒" label.
                                    Toast.makeText(getActivity(), "设置提醒失败", Toast.LENGTH_SHORT).show();
                                    tv.setText("去提醒");
                                    tv.setTextColor(Color.parseColor("#ffffff"));
                                    remindLayout.getChildAt(0).setVisibility(View.VISIBLE);
                                    remindLayout.setBackgroundResource(R.drawable.shape_buy_blue);
                                }
                            }
                    ).execute(getActivity());
                }

            } else {//取消提醒

                new GetGoodsWarnoff(dataList.get((Integer) v.getTag()).getWarn_id(),
                            new AsyCallBack() {
                                @Override
                                public void onSuccess(String toast, int type, Object o) throws Exception {
                                    super.onSuccess(toast, type, o);
                                    // Cancelling marks the row with "2" and lowers goods_set by
                                    // one, the reverse of the increment made when a reminder is
                                    // set.
                                    dataList.get((Integer)v.getTag()).setGoods_warn("2");
                                    dataList.get((Integer) v.getTag()).setGoods_set(String.valueOf(Integer.parseInt(dataList.get((Integer) v.getTag()).getGoods_set())-1));
                                    lvKillTimeAdapter.notifyDataSetChanged();
                                    activity.onRefresh(page);
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    super.onFail(toast, type);
                                    // On failure the layout is put back in the set look: first
                                    // child gone, blue frame and a blue "取消提醒" label.
                                    Toast.makeText(getActivity(), "取消提醒失败", Toast.LENGTH_SHORT).show();
                                    tv.setText("取消提醒");
                                    tv.setTextColor(Color.parseColor("#25499c"));
                                    remindLayout.getChildAt(0).setVisibility(View.GONE);
                                    remindLayout.setBackgroundResource(R.drawable.shape_frame_blue);
                                }
                            }
                    ).execute(getActivity());
            }

        }
    }

}
