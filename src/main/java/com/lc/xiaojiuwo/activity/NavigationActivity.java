/*
 * Hosts four tabs (home, classify, shopping car, my) as fragments in one container. Switching
 * hides the visible fragment and shows or adds the target in one transaction. onClick handles tab
 * taps and the initial home selection. The shopping car tab is reached through showShopCar, which
 * onClick calls only after a login check and onNewIntent calls for an intent extra.
 * currentTabIndex records the visible fragment and indexes the fragments array. A second back
 * press within two seconds exits.
 */
package com.lc.xiaojiuwo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.fragment.ClassifyFragment;
import com.lc.xiaojiuwo.fragment.HomeFragment;
import com.lc.xiaojiuwo.fragment.MyFragment;
import com.lc.xiaojiuwo.fragment.OneKeyChooseFragment;
import com.lc.xiaojiuwo.fragment.ShopCarFragment;
import com.lc.xiaojiuwo.util.SetTagUtils;

import java.util.Timer;
import java.util.TimerTask;

public class NavigationActivity extends BaseActivity implements View.OnClickListener, ShopCarFragment.HomeListner {

    public LinearLayout navigation_home;               //首页
    public LinearLayout navigation_classify;           //分类
    public LinearLayout navigation_shopcar;            //购物车
    public LinearLayout navigation_my;                 //我的

    public ImageView img_home;                  //首页图片
    public ImageView img_classify;              //分类图片
    public ImageView img_shopcar;               //购物车图片
    public ImageView img_my;                    //我的图片

    private TextView tv_home;                    //首页文字
    private TextView tv_classify;                //分类文字
    private TextView tv_shopcar;                 //购物车文字
    private TextView tv_my;                      //我的文字

    private ClassifyFragment classifyFragment;      //分类
    private HomeFragment homeFragment;              //首页
    private MyFragment myFragment;                  //我的
    private ShopCarFragment shopCarFragment;        //购物车

    /**
     * Array order matches the tab indexes used in onClick and showShopCar: 0 home, 1 classify, 2
     * shopping car, 3 my.
     */
    private Fragment[] fragments;
    /**
     * Starts at 0, which matches homeFragment being added and shown in onCreate before the first
     * onClick.
     */
    private int currentTabIndex;
    /**
     * Target tab of the switch in progress; set before it is compared with currentTabIndex.
     */
    private int index;
    private FragmentManager fragmentManager;
    /**
     * Used only inside the showHomeListener callback; the tab switches build their own local
     * transactions.
     */
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        // SetTagUtils runs only when the user is logged in and the stored set-tag flag is false.
        if (!BaseApplication.BasePreferences.getIsSetTag()&&BaseApplication.BasePreferences.getIsLogin()){
            SetTagUtils setTagUtils = new SetTagUtils();
            setTagUtils.setTags(context);
        }

        // Writes "1" to the receive preference on every create; NewMessageActivity reads the same
        // preference to draw its push switch, so a stored "0" is replaced here.
        BaseApplication.BasePreferences.setReceive("1");

        navigation_home = (LinearLayout) findViewById(R.id.navigation_home);
        navigation_classify = (LinearLayout) findViewById(R.id.navigation_classify);
        navigation_shopcar = (LinearLayout) findViewById(R.id.navigation_shopcar);
        navigation_my = (LinearLayout) findViewById(R.id.navigation_my);

        img_home = (ImageView) findViewById(R.id.img_home);
        img_classify = (ImageView) findViewById(R.id.img_classify);
        img_shopcar = (ImageView) findViewById(R.id.img_shopcar);
        img_my = (ImageView) findViewById(R.id.img_my);

        tv_home = (TextView) findViewById(R.id.tv_home);
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        tv_shopcar = (TextView) findViewById(R.id.tv_shopcar);
        tv_my = (TextView) findViewById(R.id.tv_my);

        homeFragment = new HomeFragment();
        classifyFragment = new ClassifyFragment();
        shopCarFragment = new ShopCarFragment();
        myFragment = new MyFragment();

        fragments = new Fragment[]{homeFragment,classifyFragment,shopCarFragment,myFragment};
        fragmentManager = getSupportFragmentManager();

        // Home is added here so that the following onClick, with currentTabIndex already 0, skips
        // the transaction and only records index 0; the tab icons and colors then stay as the
        // layout defines them.
        getSupportFragmentManager().beginTransaction().add(R.id.navigation_content,homeFragment).show(homeFragment).commit();

        onClick(navigation_home);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_home:           //首页
                index = 0;
                // Tapping the tab that is already active skips the icon, color and fragment work;
                // only currentTabIndex is reassigned.
                if (currentTabIndex != index) {
                    img_home.setImageResource(R.mipmap.home);
                    img_classify.setImageResource(R.mipmap.fenlei);
                    img_shopcar.setImageResource(R.mipmap.gouwuche_sh);
                    img_my.setImageResource(R.mipmap.wode);

                    tv_home.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextBlue));
                    tv_classify.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextGray));
                    tv_shopcar.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextGray));
                    tv_my.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextGray));

                    FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                    // The old fragment is hidden and the new one shown in one commit. A fragment
                    // is added to the container only the first time it is shown, and later
                    // switches just toggle visibility, so each fragment keeps its state.
                    trx.hide(fragments[currentTabIndex]);
                    if (!fragments[index].isAdded()) {
                        trx.add(R.id.navigation_content, fragments[index]);
                    }
                    trx.show(fragments[index]).commit();
                }
                currentTabIndex = index;
                break;

            case R.id.navigation_classify:           //分类
                index = 1;
                if (currentTabIndex != index) {
                    img_home.setImageResource(R.mipmap.home_hui);
                    img_classify.setImageResource(R.mipmap.fenlei_h);
                    img_shopcar.setImageResource(R.mipmap.gouwuche_sh);
                    img_my.setImageResource(R.mipmap.wode);

                    tv_home.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextGray));
                    tv_classify.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextBlue));
                    tv_shopcar.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextGray));
                    tv_my.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextGray));

                    FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                    trx.hide(fragments[currentTabIndex]);
                    if (!fragments[index].isAdded()) {
                        trx.add(R.id.navigation_content, fragments[index]);
                    }
                    trx.show(fragments[index]).commit();
                }
                currentTabIndex = index;
                // Runs on every tap of this tab, including when it is already showing. Both
                // refreshes share one try, so an exception from the lookup, the cast or the first
                // Refresh is printed and also skips the second; the tab switch itself has already
                // happened.
                try {
                    ((OneKeyChooseFragment.CallBack) getAppCallBack(OneKeyChooseFragment.class)).Refresh();
                    ((ClassifyFragment.CallBack) getAppCallBack(ClassifyFragment.class)).Refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.navigation_shopcar:        //购物车
                // Index 2 is never handled in onClick itself. When logged in, showShopCar does the
                // switch. Otherwise the tab stays as it is and LoginActivity opens with
                // isShoppingCart set to 100 in its extras.
                if (BaseApplication.BasePreferences.getIsLogin()) {
                    showShopCar();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isShoppingCart", 100);
                    startActivity(new Intent(this, LoginActivity.class).putExtras(bundle));
                }
                break;

            case R.id.navigation_my:             //我的
                index = 3;
                if (currentTabIndex != index) {
                    img_home.setImageResource(R.mipmap.home_hui);
                    img_classify.setImageResource(R.mipmap.fenlei);
                    img_shopcar.setImageResource(R.mipmap.gouwuche_sh);
                    img_my.setImageResource(R.mipmap.wode_h);

                    tv_home.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextGray));
                    tv_classify.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextGray));
                    tv_shopcar.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextGray));
                    tv_my.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextBlue));

                    FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
                    trx.hide(fragments[currentTabIndex]);
                    if (!fragments[index].isAdded()) {
                        trx.add(R.id.navigation_content, fragments[index]);
                    }
                    trx.show(fragments[index]).commit();
                }
                currentTabIndex = index;
                // Like the classify refresh, this runs on every tap, so the profile info reloads
                // even when the tab is already visible; an exception is printed and swallowed.
                try {
                    ((MyFragment.CallBack) getAppCallBack(MyFragment.class)).RefreshInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a choose extra equal to 1 switches tabs; a missing extra reads as 0 and changes
        // nothing. No login check is made on this path.
        if (intent.getIntExtra("choose", 0) == 1) {
            showShopCar();
        }
    }

    /**
     * Selects tab 2. Coming from another tab, it switches fragments and refreshes both the home
     * and shopping car fragments. When the shopping car is already showing, it refreshes only the
     * shopping car and installs a new static showHomeListener.
     */
    private void showShopCar() {
        index = 2;
        if (currentTabIndex != index) {
            img_home.setImageResource(R.mipmap.home_hui);
            img_classify.setImageResource(R.mipmap.fenlei);
            img_shopcar.setImageResource(R.mipmap.gouwuche_h);
            img_my.setImageResource(R.mipmap.wode);

            tv_home.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextGray));
            tv_classify.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextGray));
            tv_shopcar.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextBlue));
            tv_my.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorTextGray));

            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.navigation_content, fragments[index]);
            }
            trx.show(fragments[index]).commit();
            // Assigned only inside this branch, which matches onClick's behaviour, because in the
            // else branch currentTabIndex already equals 2.
            currentTabIndex = index;

            homeFragment.onRefrsh();
            shopCarFragment.onRefrsh();
        } else {
            shopCarFragment.onRefrsh();

            // Each call down this branch replaces any earlier listener. The new one holds
            // references to this activity's fragments and stays in the static field after this
            // screen is gone.
            showHomeListener = new ShowHomeListener() {
                @Override
                public void show() {
                    fragmentTransaction = fragmentManager.beginTransaction();
                    // hideFragment skips null arguments, so all four fragments can be passed
                    // without checking each one.
                    hideFragment(fragmentTransaction, homeFragment);
                    hideFragment(fragmentTransaction, classifyFragment);
                    hideFragment(fragmentTransaction, shopCarFragment);
                    hideFragment(fragmentTransaction, myFragment);

                    fragmentTransaction.commit();

                    if (!homeFragment.isAdded()) {
                        fragmentTransaction.add(R.id.navigation_content, homeFragment = new HomeFragment());
                    } else {
                        fragmentTransaction.hide(classifyFragment).hide(shopCarFragment).hide(myFragment).show(homeFragment);
                    }
                }
            };
        }
    }

    /**
     * Static so code outside this activity can reach the callback that showShopCar installs;
     * nothing here clears it.
     */
    public static ShowHomeListener showHomeListener;

    /**
     * Non-static inner class, so each instance holds a reference to the NavigationActivity that
     * created it.
     */
    public abstract class ShowHomeListener {
        public abstract void show();
    }

    public static HomeListener homeListener;

    public abstract class HomeListener {
        public abstract void show();
    }

    /**
     * Assumes the tab's first child is an ImageView; a different first child makes the cast throw.
     */
    public void setTab(ViewGroup tab, int resId) {
        ImageView img = (ImageView) tab.getChildAt(0);
        img.setImageResource(resId);
    }

    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment fragment) {
        if (fragment != null) {
            fragmentTransaction.hide(fragment);
        }
    }

    private Timer timer = null;
    private TimerTask timerTask = null;
    private boolean isExit = false;

    /**
     * The first press sets isExit, shows a toast and schedules a reset after 2000 ms; a press
     * while isExit is true finishes the activity. Example: presses at 0 ms and 1500 ms exit, while
     * presses at 0 ms and 2500 ms show the toast again. A new Timer is created on each press.
     */
    @Override
    public void onBackPressed() {
        timer = new Timer();
        if (isExit) {
            finish();
        } else {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            };
            timer.schedule(timerTask, 2000);
        }
    }

    /**
     * Implements ShopCarFragment.HomeListner; type is ignored and home is always selected, as if
     * the home tab were tapped.
     */
    @Override
    public void homelister(int type) {
        onClick(navigation_home);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showShopCar();
        }
    };
}
