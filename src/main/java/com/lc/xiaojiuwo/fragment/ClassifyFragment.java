/*
 * Shows wine categories in a left list and swaps the right container fl_wine_classify between a
 * one-key-choose pane for row 0 and a WhiteWineFragment for any other row. The root view and both
 * panes are created once and reused each time onCreateView runs. Tapping a row marks only that row
 * as chosen, remembers its index in choose, and for rows after 0 saves the row's id through
 * saveCId before the pane is shown or told to refresh. Each successful GetClassifyLeft load
 * refills the list, sets the message icon from the login state and is_push, and marks the
 * remembered row again.
 */
package com.lc.xiaojiuwo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.activity.MessageActivity;
import com.lc.xiaojiuwo.activity.SearchActivity;
import com.lc.xiaojiuwo.adapter.WineClassifyAdapter;
import com.lc.xiaojiuwo.conn.GetClassifyLeft;
import com.zcx.helper.activity.AppV4Fragment;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class ClassifyFragment extends AppV4Fragment implements View.OnClickListener {

    /**
     * 公用一键挑选方法
     */
    public abstract class ShowOneKeyListener{
        public abstract void show();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached across calls. A View can have only one parent, so a reused view is
        // detached from its old container before being returned again.
        if (view == null) {
            view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_classify, null));
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // initView runs even for a reused view, so the adapter and listeners are rebuilt each time
        // while the panes are kept.
        initView(view);
        // Row 0's fragment is shown first, which matches row 0 being marked chosen after loading.
        // A reused view keeps the panes it already holds.
        if (!oneKeyChooseFragment.isAdded()) {
            getFragmentManager().beginTransaction().add(R.id.fl_wine_classify, oneKeyChooseFragment).show(oneKeyChooseFragment).commit();
        }

        // The category list is requested again each time the view is created.
        getClassifyLeft.uid = BaseApplication.BasePreferences.readUID();
        getClassifyLeft.execute(getContext());

        setAppCallBack(new CallBack());
        return view;
    }

    private void initView(View view) {
        img_classify_msg = (ImageView) view.findViewById(R.id.img_classify_msg);
        img_classify_msg.setOnClickListener(this);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        ll_search.setOnClickListener(this);
        lv_wine_classify = (ListView) view.findViewById(R.id.lv_wine_classify);
        lv_wine_classify.setFocusable(false);
        fragmentManager = getActivity().getSupportFragmentManager();
        // Both panes are created together, so testing one for null covers both.
        if (oneKeyChooseFragment == null) {
            oneKeyChooseFragment = new OneKeyChooseFragment();
            whiteWineFragment = new WhiteWineFragment();
        }

        wineClassifyAdapter = new WineClassifyAdapter(getContext(), list_wine_classify);
        lv_wine_classify.setAdapter(wineClassifyAdapter);

        lv_wine_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A new transaction is started for each tap, and both panes are hidden first, so
                // only the chosen one ends up visible.
                fragmentTransaction = fragmentManager.beginTransaction();
                hideFragment(fragmentTransaction, oneKeyChooseFragment);
                hideFragment(fragmentTransaction, whiteWineFragment);

                // choose is saved so that onSuccess can mark the same row again after a reload.
                choose = position;
                for (int i = 0; i < list_wine_classify.size(); i++) {
                    if (i == position) {
                        list_wine_classify.get(i).isChoose = true;
                        if (position == 0) {
                            if (!oneKeyChooseFragment.isAdded()) {
                                fragmentTransaction.add(R.id.fl_wine_classify, oneKeyChooseFragment).show(oneKeyChooseFragment);
                            } else {
                                fragmentTransaction.hide(whiteWineFragment).show(oneKeyChooseFragment);
                            }
                            // info.leftList and list_wine_classify hold the same row objects, so
                            // the list row's id also becomes "1".
                            info.leftList.get(position).id = "1";

                        } else if (position > 0) {
                            BaseApplication.BasePreferences.saveCId(info.leftList.get(position).id);

                            // A newly added pane gets no refresh() call; only an already added
                            // pane is refreshed.
                            if (!whiteWineFragment.isAdded()) {
                                fragmentTransaction.add(R.id.fl_wine_classify, whiteWineFragment).show(whiteWineFragment);
                            } else {
                                fragmentTransaction.hide(oneKeyChooseFragment).show(whiteWineFragment);
                                // refreshCIdListener is static and may be null, so it is checked
                                // before the call.
                                if (WhiteWineFragment.refreshCIdListener != null) {
                                    WhiteWineFragment.refreshCIdListener.refresh();
                                }
                            }
                        }
                    } else {
                        list_wine_classify.get(i).isChoose = false;
                    }
                }
                // Committed once the chosen pane's add or show is in the transaction.
                fragmentTransaction.commit();

                // The adapter is redrawn so the new isChoose flags show.
                wineClassifyAdapter.notifyDataSetChanged();
            }
        });
    }

    //内部控件
    private ListView lv_wine_classify;
    private ImageView img_classify_msg;
    private LinearLayout ll_search;

    //Data
    private WineClassifyAdapter wineClassifyAdapter;
    /**
     * This is shared with wineClassifyAdapter, so changing it and calling notifyDataSetChanged
     * updates the list.
     */
    private List<GetClassifyLeft.LeftList> list_wine_classify = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OneKeyChooseFragment oneKeyChooseFragment;
    private WhiteWineFragment whiteWineFragment;
    private View view;
    private FragmentTransaction fragmentTransaction;
    /**
     * The row-click handler reads ids from info.leftList using the tapped row's position.
     */
    private GetClassifyLeft.LeftInfo info;
    /**
     * This defaults to 0, matching row 0's pane, which is shown at startup.
     */
    private int choose;
    private GetClassifyLeft getClassifyLeft = new GetClassifyLeft(new AsyCallBack<GetClassifyLeft.LeftInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetClassifyLeft.LeftInfo leftInfo) throws Exception {
            info = leftInfo;
            if (type == 0) {
                list_wine_classify.clear();
            }
            // If not logged in, the plain icon is shown. If logged in, an is_push of "1" shows the
            // icon with a dot and "2" shows the plain icon. Any other value leaves the icon
            // unchanged.
            if (!BaseApplication.BasePreferences.getIsLogin()) { //未登录
                img_classify_msg.setImageResource(R.mipmap.xiaoxi);
            } else if (BaseApplication.BasePreferences.getIsLogin() && leftInfo.is_push.equals("1")) { //已登录有新消息
                img_classify_msg.setImageResource(R.mipmap.xiaoxi_dian);
            } else if (BaseApplication.BasePreferences.getIsLogin() && leftInfo.is_push.equals("2")) {//已登录无新消息
                img_classify_msg.setImageResource(R.mipmap.xiaoxi);
            }
            list_wine_classify.addAll(leftInfo.leftList);
            wineClassifyAdapter.notifyDataSetChanged();
            // The row whose pane is shown (row 0 at startup) is marked chosen after every load.
            list_wine_classify.get(choose).isChoose = true;
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // The toast passed to the failure callback is shown as it is.
            UtilToast.show(getContext(), toast);
        }
    });

    public class CallBack implements AppCallBack {

        /**
         * The uid is read again before reloading, so a login change is picked up.
         */
        public void Refresh() {
            getClassifyLeft.uid = BaseApplication.BasePreferences.readUID();
            getClassifyLeft.execute(getContext());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;

            case R.id.img_classify_msg:
                // The message screen opens only when logged in; otherwise a login prompt toast is
                // shown.
                if (!BaseApplication.BasePreferences.getIsLogin()) {
                    UtilToast.show(getContext(), "登录后可查看");
                } else {
                    startActivity(new Intent(getContext(), MessageActivity.class));
                }
                break;

        }
    }

    /**
     * A null pane is skipped, so hide is never called with null.
     */
    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }
}
