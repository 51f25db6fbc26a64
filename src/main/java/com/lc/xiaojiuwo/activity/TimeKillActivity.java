/*
 * Shows flash-sale time slots as a horizontal time strip above a ViewPager with one
 * MiaoShaFragment per slot returned by GetSeckill. The first successful load builds the adapter,
 * fills the strip and jumps to a slot whose state is "1". Later loads only push the new lists into
 * the existing fragment whose "page" argument equals clickPosition. The strip and pager are kept
 * in step in both directions: pager scrolling moves the strip, and strip taps, swipes and flings
 * set the pager page. onRefresh(int), the static OnRefresh hook and onNewIntent rerun the same
 * request and return to a remembered page.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.bean.TimeDatas;
import com.lc.xiaojiuwo.conn.GetSeckill;
import com.lc.xiaojiuwo.fragment.MiaoShaFragment;
import com.lc.xiaojiuwo.fragment.MiaoShaHorizontal;
import com.lc.xiaojiuwo.model.SeckillDetailsBean;
import com.squareup.picasso.Picasso;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class TimeKillActivity extends BaseActivity implements ViewPager.OnPageChangeListener, MiaoShaHorizontal.OnTimeClickListener, MiaoShaHorizontal.OnTimeScrollListener, View.OnClickListener, com.lc.xiaojiuwo.util.OnRefresh {
    private static final String TAG = "MainActivity";

    private ImageView img_img;
    private ImageView img_function;
    private MiaoShaHorizontal miaoshaTime;
    private ViewPager vpMiaosha;

    /**
     * One entry per slot; its size is the page count, and seckillList must hold data at the same
     * indices for getItem.
     */
    private List<TimeDatas> list = new ArrayList<>();

    /**
     * Updated in onPageSelected and used as the base for one-step strip swipes.
     */
    private int currPosition = 0;

    private GetSeckill getSeckill;

    private List<SeckillDetailsBean.ListBean> seckillList = new ArrayList<>();
    private List<MiaoShaFragment> fragments = new ArrayList<>();

    private boolean isScroll = false;
    private int flingPosition = 0;
    private boolean isFling;
    /**
     * Page whose fragment receives new data on later loads; set in onRefresh(int) before the
     * request runs.
     */
    private int clickPosition;
    /**
     * Cleared after the first successful load, so the adapter, strip data and initial page are set
     * only once per instance.
     */
    private boolean isFirst = true;
    /**
     * Static hook assigned in initView; null until this screen has been created.
     */
    public static OnRefresh onRefresh;
    /**
     * Page saved before opening reminders, then restored by the hook and by onNewIntent.
     */
    private int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timekill);
        setTitleName("限时秒杀");
        initView();
        initDatas();
    }

    private void initView() {
        img_img = (ImageView) findViewById(R.id.img_img);
        img_function = (ImageView) findViewById(R.id.img_function);
        img_function.setOnClickListener(this);
        miaoshaTime = (MiaoShaHorizontal) findViewById(R.id.miaosha_time);
        miaoshaTime.setOnTimeClickListener(this);
        miaoshaTime.setOnTimeScrollListener(this);
        vpMiaosha = (ViewPager) findViewById(R.id.vp_miaosha);
        vpMiaosha.addOnPageChangeListener(this);

        img_function.setImageResource(R.mipmap.naoling);
        img_function.setVisibility(View.VISIBLE);

        // Reruns the request, then at once installs a fresh adapter over the current list and
        // jumps to currentItem without animation, before the response arrives.
        onRefresh = new OnRefresh() {
            @Override
            public void OnRefresh() {
                getSeckill.execute(context);
                vpMiaosha.setAdapter(new MiaoShaFragmentAdapter(getSupportFragmentManager()));
                miaoshaTime.scrollToItem(currentItem);
                vpMiaosha.setCurrentItem(currentItem,false);
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same reload as the OnRefresh hook, for when the activity is brought back with a new
        // intent.
        getSeckill.execute(context);
        vpMiaosha.setAdapter(new MiaoShaFragmentAdapter(getSupportFragmentManager()));
        miaoshaTime.scrollToItem(currentItem);
        vpMiaosha.setCurrentItem(currentItem,false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_function:
                // A logged-in user's current page is saved before reminders open; otherwise the
                // login screen opens.
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    currentItem = vpMiaosha.getCurrentItem();
                    startVerifyActivity(MyRemindActivity.class);
                } else {
                    startVerifyActivity(LoginActivity.class);
                }
                break;
        }
    }

    private void initDatas() {
        String uid = BaseApplication.BasePreferences.readUID();
        getSeckill = new GetSeckill(uid, new AsyCallBack<SeckillDetailsBean>() {
            @Override
            public void onSuccess(String toast, int type, SeckillDetailsBean seckillDetailsBean) throws Exception {
                // An empty top picture falls back to a bundled image; otherwise the URL is loaded
                // with that image as placeholder.
                if (TextUtils.isEmpty(seckillDetailsBean.getToppic())) {
                    Picasso.with(context).load(R.mipmap.tp).into(img_img);
                } else {
                    Picasso.with(context).load("" + seckillDetailsBean.getToppic()).placeholder(R.mipmap.tp).into(img_img);
                }
                String status = seckillDetailsBean.getStatus();
                // Slot data is handled only for status "1"; any other status changes only the top
                // image.
                if ("1".equals(status)) {
                    list.clear();
                    seckillList = seckillDetailsBean.getList();
                    int size = seckillList.size();
                    // A limit equal to the slot count keeps every slot page alive, so the later
                    // refresh can find them in the fragment manager.
                    vpMiaosha.setOffscreenPageLimit(size);
                    for (int i = 0; i < size; i++) {
                        String title = seckillList.get(i).getTitle();
                        String state = seckillList.get(i).getState();
                        List<SeckillDetailsBean.ListBean.NextBean> next = seckillList.get(i).getNext();
                        for (int j = 0; j < next.size(); j++) {
                            // Items in a slot with state "3" get type 2 and all others type 1;
                            // e.g. slots with states "2" and "3" mark their items 1 and 2.
                            next.get(j).setType(state.equals("3") ? 2 : 1);
                        }

                        list.add(new TimeDatas(title, state));
                    }

                    if(isFirst){
                        vpMiaosha.setAdapter(new MiaoShaFragmentAdapter(getSupportFragmentManager()));
                        miaoshaTime.setDatas(list);
                        // The loop does not stop at the first match, so the last slot with state
                        // "1" wins; e.g. states 2,1,1 select page 2.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getState().equals("1")) {
                                vpMiaosha.setCurrentItem(i, false);
                            }
                        }
                        isFirst = false;
                    }else{
                        // The page's fragment is found by its page number, whatever order or
                        // adapter created it, also when the manager restored it.
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof MiaoShaFragment && fragment.getArguments().getInt("page") == clickPosition) {
                                ((MiaoShaFragment) fragment).onRefresh(seckillList);
                            }
                        }
                    }
                }
            }
        });
        getSeckill.execute(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A zero offset means a settled page, which onPageSelected already handles.
        if (positionOffset != 0) {
            miaoshaTime.scroll(position, positionOffset);
        }
    }

    @Override
    public void onRefresh(int position) {
        clickPosition = position;
        // clickPosition is set before the request so its response updates the page that was asked
        // for.
        getSeckill.execute(context);
        miaoshaTime.scrollToItem(position);
        vpMiaosha.setCurrentItem(position, false);
    }

    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "position = " + position);
        miaoshaTime.scroll(position);
        currPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTimeClick(View v) {
        // The strip stores each item's page index as its tag.
        vpMiaosha.setCurrentItem((int) v.getTag(), false);
    }

    @Override
    public void onTimeScroll(boolean isRight) {
        isScroll = true;
        if (isRight) {
            // Moves one page from currPosition; ViewPager clamps values outside the page range.
            vpMiaosha.setCurrentItem(currPosition + 1, false);

        } else {
            Log.d(TAG, "左滑3");
            vpMiaosha.setCurrentItem(currPosition - 1, false);
        }
        isScroll = false;
    }

    @Override
    public void onTimeInertiaScroll(boolean isRight, int position) {
        // A fling jumps straight to the slot the strip stopped on.
        vpMiaosha.setCurrentItem(position, false);
        flingPosition = position;
        isFling = true;
    }


    class MiaoShaFragmentAdapter extends FragmentPagerAdapter {
        public MiaoShaFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("MiaoShaFragmentAdapter", "getItem--" + position);
            // Each page is built from the seckillList entry at the same index, using the slot's
            // items, remaining value, state and id.
            MiaoShaFragment miaoShaFragment = MiaoShaFragment.newInstance(position, seckillList.get(position).getNext(), seckillList.get(position).getRemaining(), seckillList.get(position).getState(), seckillList.get(position).getId());
            fragments.add(miaoShaFragment);
            return miaoShaFragment;
        }

        @Override
        public int getCount() {
            // The page count follows list, which is rebuilt from seckillList on every status "1"
            // load.
            return list.size();
        }
    }

    public interface OnRefresh {
        void OnRefresh();
    }
}
