/*
 * Order list screen with a horizontal strip of five status tabs and one fragment per status, all
 * placed in R.id.fl_order_status. The "TITLE" extra sets the screen title and picks which fragment
 * is added first, and onCreate marks the matching HomeModel as chosen. A tab tap hides every
 * fragment in one transaction and commits it, then walks the tab list to set isChoose, rename the
 * title and queue add or show calls for the tapped tab's fragment on that same transaction. The
 * adapter reads title and isChoose from the shared list to draw the strip.
 */
package com.lc.xiaojiuwo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.adapter.HorizontalClassifyAdapter;
import com.lc.xiaojiuwo.fragment.AllOrderFragment;
import com.lc.xiaojiuwo.fragment.ReadyCommentFragment;
import com.lc.xiaojiuwo.fragment.ReadyGetFragment;
import com.lc.xiaojiuwo.fragment.ReadyPayFragment;
import com.lc.xiaojiuwo.fragment.ReadyReturnFragment;
import com.lc.xiaojiuwo.fragment.ReadySentFragment;
import com.lc.xiaojiuwo.util.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    private HorizontalListView hlv_order_status;
    private FragmentManager fragmentManager;
    private AllOrderFragment allOrderFragment;
    private ReadyPayFragment readyPayFragment;
    private ReadySentFragment readySentFragment;
    private ReadyGetFragment readyGetFragment;
    private ReadyCommentFragment readyCommentFragment;
    private ReadyReturnFragment readyReturnFragment;
    /**
     * Rebuilt on every tab tap; kept as a field so the click handler can reuse it across its
     * branches.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Tabs in the fixed order built by addClassify; onCreate's index-based updates rely on that
     * order (0 全部 to 4 待评价).
     */
    private List<HomeModel> list;
    private HorizontalClassifyAdapter horizontalClassifyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // TITLE must be present, since it is later compared with equals.
        setTitleName(this.getIntent().getStringExtra("TITLE"));
        fragmentManager = getSupportFragmentManager();
        // initView creates the fragments and fills list, so it must run before the branches below
        // touch either.
        initView();
        // Example: TITLE "待付款" adds readyPayFragment and marks index 1 chosen, clearing the rest.
        // An unmatched TITLE adds no fragment and leaves tab 0 chosen from addClassify.
        if (this.getIntent().getStringExtra("TITLE").equals("全部订单")) {
            fragmentManager.beginTransaction().add(R.id.fl_order_status, allOrderFragment).show(allOrderFragment).commit();
            this.list.get(0).isChoose = true;
            this.list.get(1).isChoose = false;
            this.list.get(2).isChoose = false;
            this.list.get(3).isChoose = false;
            this.list.get(4).isChoose = false;
        } else if (this.getIntent().getStringExtra("TITLE").equals("待付款")) {
            fragmentManager.beginTransaction().add(R.id.fl_order_status, readyPayFragment).show(readyPayFragment).commit();
            this.list.get(1).isChoose = true;
            this.list.get(0).isChoose = false;
            this.list.get(2).isChoose = false;
            this.list.get(3).isChoose = false;
            this.list.get(4).isChoose = false;
        } else if (this.getIntent().getStringExtra("TITLE").equals("待发货")) {
            fragmentManager.beginTransaction().add(R.id.fl_order_status, readySentFragment).show(readySentFragment).commit();
            this.list.get(2).isChoose = true;
            this.list.get(0).isChoose = false;
            this.list.get(1).isChoose = false;
            this.list.get(3).isChoose = false;
            this.list.get(4).isChoose = false;
        } else if (this.getIntent().getStringExtra("TITLE").equals("待收货")) {
            fragmentManager.beginTransaction().add(R.id.fl_order_status, readyGetFragment).show(readyGetFragment).commit();
            this.list.get(3).isChoose = true;
            this.list.get(0).isChoose = false;
            this.list.get(1).isChoose = false;
            this.list.get(2).isChoose = false;
            this.list.get(4).isChoose = false;
        } else if (this.getIntent().getStringExtra("TITLE").equals("待评价")) {
            fragmentManager.beginTransaction().add(R.id.fl_order_status, readyCommentFragment).show(readyCommentFragment).commit();
            this.list.get(4).isChoose = true;
            this.list.get(0).isChoose = false;
            this.list.get(1).isChoose = false;
            this.list.get(2).isChoose = false;
            this.list.get(3).isChoose = false;
        }
    }

    private void initView() {
        hlv_order_status = (HorizontalListView) findViewById(R.id.hlv_order_status);
        hlv_order_status.setHorizontalScrollBarEnabled(true);
        fragmentManager = this.getSupportFragmentManager();
        this.list = new ArrayList<HomeModel>();
        allOrderFragment = new AllOrderFragment();
        readyPayFragment = new ReadyPayFragment();
        readySentFragment = new ReadySentFragment();
        readyGetFragment = new ReadyGetFragment();
        readyCommentFragment = new ReadyCommentFragment();
        // Created so hideFragment always has a target, though no tab adds or shows it.
        readyReturnFragment = new ReadyReturnFragment();
        addClassify();
        horizontalClassifyAdapter = new HorizontalClassifyAdapter(context, list);
        hlv_order_status.setAdapter(horizontalClassifyAdapter);
        hlv_order_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Every fragment is hidden first so only the tapped tab's fragment can remain
                // visible.
                fragmentTransaction = fragmentManager.beginTransaction();
                hideFragment(fragmentTransaction, allOrderFragment);
                hideFragment(fragmentTransaction, readyPayFragment);
                hideFragment(fragmentTransaction, readySentFragment);
                hideFragment(fragmentTransaction, readyGetFragment);
                hideFragment(fragmentTransaction, readyCommentFragment);
                hideFragment(fragmentTransaction, readyReturnFragment);
                fragmentTransaction.commit();
                // Tabs are matched by position for isChoose but by title string for the fragment
                // choice, so titles here must equal those set in addClassify.
                for (int j = 0; j < list.size(); j++) {
                    if (j == position) {
                        list.get(j).isChoose = true;
                        if (list.get(j).title.equals("全部")) {
                            // A fragment not added at startup is added on its first tap; an added
                            // one is shown after hiding the rest.
                            if (!allOrderFragment.isAdded()) {
                                fragmentTransaction.add(R.id.fl_order_status, allOrderFragment).show(allOrderFragment);
                            } else {
                                fragmentTransaction.hide(readyPayFragment).hide(readySentFragment).hide(readyGetFragment).hide(readyCommentFragment).hide(readyReturnFragment).show(allOrderFragment);
                            }
                            // The 全部 tab sets "全部订单", the TITLE value onCreate expects for it; the
                            // other tabs reuse their label.
                            setTitleName("全部订单");
                        } else if (list.get(j).title.equals("待付款")) {
                            if (!readyPayFragment.isAdded()) {
                                fragmentTransaction.add(R.id.fl_order_status, readyPayFragment).show(readyPayFragment);
                            } else {
                                fragmentTransaction.hide(allOrderFragment).hide(readySentFragment).hide(readyGetFragment).hide(readyCommentFragment).hide(readyReturnFragment).show(readyPayFragment);
                            }
                            setTitleName("待付款");
                        } else if (list.get(j).title.equals("待发货")) {
                            if (!readySentFragment.isAdded()) {
                                fragmentTransaction.add(R.id.fl_order_status, readySentFragment).show(readySentFragment);
                            } else {
                                fragmentTransaction.hide(allOrderFragment).hide(readyPayFragment).hide(readyGetFragment).hide(readyCommentFragment).hide(readyReturnFragment).show(readySentFragment);
                            }
                            setTitleName("待发货");
                        } else if (list.get(j).title.equals("待收货")) {
                            if (!readyGetFragment.isAdded()) {
                                fragmentTransaction.add(R.id.fl_order_status, readyGetFragment).show(readyGetFragment);
                            } else {
                                fragmentTransaction.hide(allOrderFragment).hide(readyPayFragment).hide(readySentFragment).hide(readyCommentFragment).hide(readyReturnFragment).show(readyGetFragment);
                            }
                            setTitleName("待收货");
                        } else if (list.get(j).title.equals("待评价")) {
                            if (!readyCommentFragment.isAdded()) {
                                fragmentTransaction.add(R.id.fl_order_status, readyCommentFragment).show(readyCommentFragment);
                            } else {
                                fragmentTransaction.hide(allOrderFragment).hide(readyPayFragment).hide(readySentFragment).hide(readyGetFragment).hide(readyReturnFragment).show(readyCommentFragment);
                            }
                            setTitleName("待评价");
                        }
                    } else {
                        list.get(j).isChoose = false;
                    }
                }
                // Redraws the strip so the highlight follows the new isChoose values.
                horizontalClassifyAdapter.notifyDataSetChanged();
            }
        });
        hlv_order_status.setAdapter(horizontalClassifyAdapter);
    }

    /**
     * Skips null fragments so the hide calls above cannot pass null to the transaction.
     */
    private void hideFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    /**
     * Order sets the index layout onCreate depends on; only the first tab starts chosen.
     */
    private void addClassify() {
        HomeModel home1 = new HomeModel();
        home1.title = "全部";
        home1.isChoose = true;
        list.add(home1);
        HomeModel home2 = new HomeModel();
        home2.title = "待付款";
        home2.isChoose = false;
        list.add(home2);
        HomeModel home3 = new HomeModel();
        home3.title = "待发货";
        home3.isChoose = false;
        list.add(home3);
        HomeModel home4 = new HomeModel();
        home4.title = "待收货";
        home4.isChoose = false;
        list.add(home4);
        HomeModel home5 = new HomeModel();
        home5.title = "待评价";
        home5.isChoose = false;
        list.add(home5);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * One tab entry: its label, which also selects the fragment, and whether the adapter draws it
     * as selected.
     */
    public static class HomeModel {
        public String title;
        public boolean isChoose;
    }

}
