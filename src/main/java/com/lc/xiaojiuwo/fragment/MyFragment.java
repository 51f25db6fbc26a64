/*
 * Account-page fragment: it shows the user's avatar, nickname, points, level badge and per-status
 * order counts, and routes taps to the account activities. onCreateView inflates the layout once,
 * then either shows a logged-out state or starts the GetMyInfo and GetUserLevel requests for the
 * stored UID; GetMyInfo's success callback fills the views and starts the level request again. The
 * login flag and UID in BasePreferences decide every branch; most taps send a logged-out user to
 * LoginActivity. The static refreshInfo hook and the CallBack class let other code re-run the same
 * refresh. The invite dialog shares or copies a link built from the UID through
 * BaseApplication.shareAction.
 */
package com.lc.xiaojiuwo.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lc.xiaojiuwo.BaseApplication;
import com.lc.xiaojiuwo.R;
import com.lc.xiaojiuwo.activity.CollectionActivity;
import com.lc.xiaojiuwo.activity.IntegraShopActivity;
import com.lc.xiaojiuwo.activity.LoginActivity;
import com.lc.xiaojiuwo.activity.MessageActivity;
import com.lc.xiaojiuwo.activity.MyCouponActivity;
import com.lc.xiaojiuwo.activity.MyOrderActivity;
import com.lc.xiaojiuwo.activity.PersonalActivity;
import com.lc.xiaojiuwo.activity.ServiceActivity;
import com.lc.xiaojiuwo.activity.SettingActivity;
import com.lc.xiaojiuwo.activity.WineBeanActivity;
import com.lc.xiaojiuwo.conn.GetMyInfo;
import com.lc.xiaojiuwo.conn.GetUserLevel;
import com.lc.xiaojiuwo.dialog.MembersDialog;
import com.lc.xiaojiuwo.dialog.ShareDialog;
import com.lc.xiaojiuwo.util.UtilPermission;
import com.mob.tools.utils.UIHandler;
import com.zcx.helper.activity.AppV4Fragment;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.HashMap;

import static com.lc.xiaojiuwo.BaseApplication.BasePreferences;

public class MyFragment extends AppV4Fragment implements View.OnClickListener, PlatformActionListener, Handler.Callback{

    /**
     * Root view kept across onCreateView calls so the layout is inflated and wired only once per
     * fragment instance.
     */
    private View view;
    private ImageView img_setting,img_message,img_photo;
    private TextView tv_nickname,tv_score;
    private ImageView img_level;
    private LinearLayout ll_my_collection,ll_my_wine_bean,ll_invite_friend,ll_coupon,
            ll_service,ll_nearest,ll_tel;
    /**
     * Obtained in initView and used only by the invite dialog's copy action.
     */
    private ClipboardManager myClipboard;
    private LinearLayout ll_all_order,ll_dfk,ll_dfh,ll_dsh,ll_dpj;
    private TextView tv_obligation,tv_shipments,tv_delivery,tv_evaluate;//待付款，待发货，代收货，待评价
    private TextView tv_service_tel;

    /**
     * Last profile returned by GetMyInfo, stored before the views are filled; it stays null until
     * the first successful response.
     */
    private GetMyInfo.MyInfo info;

    private Platform.ShareParams shareParams;

    /**
     * Static, so it holds the listener from the most recent onCreateView, and with it that call's
     * views, until the next call replaces it.
     */
    public static RefreshInfo refreshInfo = null;

    /**
     * Hook other code can call to redraw this page after a login state change, through
     * MyFragment.refreshInfo.
     */
    public interface RefreshInfo{
        void refreshInfo();
    }
    private String shareTitle = "小酒喔酒类直供";
    private String shareMsg = "小酒喔酒类直供，酒类销售行业最具创新力的领导品牌~";

    private String shareIconUrl = "http://shop.example/applogo.png";
    private String shareLinkurl = "http://www.baidu.com";

    /**
     * Runs each time the fragment's view is needed. It asks for the phone-call permission, reuses
     * the cached view, applies the current login state and refreshes the static hook and app
     * callback.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Requested here because the hotline row dials a number through UtilApp.call.
        String[] permission={Manifest.permission.CALL_PHONE};
        UtilPermission.Permission(getActivity(),permission);

        // On later calls the cached view is reused, so initView's lookups and click listeners are
        // set up only once.
        if (view == null) {
            view = BaseApplication.ScaleScreenHelper.loadView((ViewGroup) inflater.inflate(R.layout.fragment_my, null));
            initView();
        }
        // A reused view may still be attached to the container from the last time; returning it
        // without detaching would fail, because a view can have only one parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // Logged out: default avatar, hidden level badge and the "未登录" (not logged in) label; no
        // requests are sent.
        if (!BasePreferences.getIsLogin()){
            img_photo.setImageResource(R.mipmap.avatar);
            img_level.setVisibility(View.INVISIBLE);
            tv_nickname.setText("未登录");
        }else {
            // The uid field must be set before execute, because the request object is reused and
            // sends whatever uid it holds at that moment.
            getMyInfo.uid = BasePreferences.readUID();
            getMyInfo.execute(getContext());

            getUserLevel.uid = BasePreferences.readUID();
            getUserLevel.execute(getContext());
        }
        // Rebuilt on every onCreateView. Unlike the first-load branch above, the logged-out path
        // also hides the four order badges and the points label, clearing any values shown from an
        // earlier login.
        refreshInfo = new RefreshInfo() {
            @Override
            public void refreshInfo() {
                if (!BasePreferences.getIsLogin()){
                    img_photo.setImageResource(R.mipmap.avatar);
                    tv_nickname.setText("未登录");
                    img_level.setVisibility(View.INVISIBLE);
                    tv_obligation.setVisibility(View.INVISIBLE);
                    tv_shipments.setVisibility(View.INVISIBLE);
                    tv_delivery.setVisibility(View.INVISIBLE);
                    tv_evaluate.setVisibility(View.INVISIBLE);
                    tv_score.setVisibility(View.INVISIBLE);
                }else {
                    getMyInfo.uid = BasePreferences.readUID();
                    getMyInfo.execute(getContext());

                    getUserLevel.uid = BasePreferences.readUID();
                    getUserLevel.execute(getContext());
                }
            }
        };
        // Registers the CallBack below with the AppV4Fragment base so the app can reach this
        // fragment's refresh method.
        setAppCallBack(new CallBack());

        return view;
    }

    /**
     * App-level callback with the same logged-out reset as refreshInfo, but its logged-in path
     * starts only GetMyInfo; the level request still follows from that call's success handler.
     */
    public class CallBack implements AppCallBack {

        public void RefreshInfo() {
            if (!BasePreferences.getIsLogin()){
                img_photo.setImageResource(R.mipmap.avatar);
                tv_nickname.setText("未登录");
                img_level.setVisibility(View.INVISIBLE);
                tv_obligation.setVisibility(View.INVISIBLE);
                tv_shipments.setVisibility(View.INVISIBLE);
                tv_delivery.setVisibility(View.INVISIBLE);
                tv_evaluate.setVisibility(View.INVISIBLE);
                tv_score.setVisibility(View.INVISIBLE);
            }else {
                getMyInfo.uid = BasePreferences.readUID();
                getMyInfo.execute(getContext());
            }
        }
    }

    /**
     * Level request: on success it writes level, upgrade and dj into BasePreferences and changes
     * no view, so its only effect here is the stored values.
     */
    private GetUserLevel getUserLevel = new GetUserLevel(new AsyCallBack<GetUserLevel.Info>() {
        @Override
        public void onSuccess(String toast, int type, GetUserLevel.Info info) throws Exception {
            super.onSuccess(toast, type, info);

            BasePreferences.saveLEVEL(info.level);
            BasePreferences.saveUpgrade(info.upgrade);
            BasePreferences.saveDJ(info.dj);
        }
    });

    /**
     * Listener handed to every shareAction call; it only shows a toast for the outcome: success,
     * failure or cancelled ("分享结束", share ended).
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> map) {

            UtilToast.show(getContext(),"分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

            UtilToast.show(getContext(),"分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            UtilToast.show(getContext(),"分享结束");
        }
    };

    /**
     * Must run after view is inflated and before any refresh touches the fields, since every view
     * field is assigned here; it is only called from the first onCreateView.
     */
    private void initView(){

        img_setting = (ImageView) view.findViewById(R.id.img_setting);
        img_setting.setOnClickListener(this);
        img_message = (ImageView) view.findViewById(R.id.img_message);
        img_message.setOnClickListener(this);

        img_photo = (ImageView) view.findViewById(R.id.img_photo);
        img_photo.setOnClickListener(this);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        tv_score.setOnClickListener(this);
        img_level = (ImageView) view.findViewById(R.id.img_level);
        tv_service_tel = (TextView) view.findViewById(R.id.tv_service_tel);
        // The hotline text comes from preferences at inflate time and is not reread when the page
        // is refreshed.
        tv_service_tel.setText(BaseApplication.BasePreferences.readHotLine());

        tv_obligation = (TextView) view.findViewById(R.id.tv_obligation);
        tv_shipments = (TextView) view.findViewById(R.id.tv_shipments);
        tv_delivery = (TextView) view.findViewById(R.id.tv_delivery);
        tv_evaluate = (TextView) view.findViewById(R.id.tv_evaluate);
        // Order-count badges start hidden; GetMyInfo shows each one only when its count is not
        // "0".
        tv_obligation.setVisibility(View.INVISIBLE);
        tv_shipments.setVisibility(View.INVISIBLE);
        tv_delivery.setVisibility(View.INVISIBLE);
        tv_evaluate.setVisibility(View.INVISIBLE);

        ll_my_collection = (LinearLayout) view.findViewById(R.id.ll_my_collection);
        ll_my_collection.setOnClickListener(this);
        ll_my_wine_bean = (LinearLayout) view.findViewById(R.id.ll_my_wine_bean);
        ll_my_wine_bean.setOnClickListener(this);

        ll_all_order = (LinearLayout) view.findViewById(R.id.ll_all_order);
        ll_all_order.setOnClickListener(this);
        ll_dfk = (LinearLayout) view.findViewById(R.id.ll_dfk);
        ll_dfk.setOnClickListener(this);
        ll_dfh = (LinearLayout) view.findViewById(R.id.ll_dfh);
        ll_dfh.setOnClickListener(this);
        ll_dsh = (LinearLayout) view.findViewById(R.id.ll_dsh);
        ll_dsh.setOnClickListener(this);
        ll_dpj = (LinearLayout) view.findViewById(R.id.ll_dpj);
        ll_dpj.setOnClickListener(this);

        ll_coupon = (LinearLayout) view.findViewById(R.id.ll_coupon);
        ll_coupon.setOnClickListener(this);
        ll_service = (LinearLayout) view.findViewById(R.id.ll_service);
        ll_service.setOnClickListener(this);
        ll_nearest = (LinearLayout) view.findViewById(R.id.ll_nearest);
        ll_nearest.setOnClickListener(this);
        ll_tel = (LinearLayout) view.findViewById(R.id.ll_tel);
        ll_tel.setOnClickListener(this);
        ll_invite_friend = (LinearLayout) view.findViewById(R.id.ll_invite_friend);
        ll_invite_friend.setOnClickListener(this);

        // Needs getContext(), so the fragment must already be attached when initView runs.
        myClipboard = (ClipboardManager) getContext().getSystemService(getContext().CLIPBOARD_SERVICE);

        img_level.setOnClickListener(this);
    }

    /**
     * One handler for every clickable view, chosen by view id. Most entries first check the login
     * flag: a logged-out user is sent to LoginActivity and the method returns without opening the
     * target.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_tel:

                // Dials the hotline read from preferences now, not the value shown in
                // tv_service_tel, so the two can differ if the preference changed after inflate.
                UtilApp.call(getContext(), BasePreferences.readHotLine());

                break;
            case R.id.ll_coupon:

                if (!BasePreferences.getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }

                // Coupon list opened with coupon=false and title "我的" (mine), the extras
                // MyCouponActivity reads for this entry point.
                startActivity(new Intent(getContext(), MyCouponActivity.class).putExtra("coupon",false).putExtra("title","我的"));
                break;
            case R.id.img_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.img_message:
                if (!BasePreferences.getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case R.id.img_photo:

                if (!BasePreferences.getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }

                startActivity(new Intent(getContext(), PersonalActivity.class));
                break;
            // Points label and settings open without a login check.
            case R.id.tv_score:
                startActivity(new Intent(getContext(), IntegraShopActivity.class));
                break;
            // Level badge opens a members dialog whose only button closes it; taps outside it do
            // not dismiss it.
            case R.id.img_level:
                MembersDialog membersDialog = new MembersDialog(getContext()) {
                    @Override
                    protected void OnYes() {
                        dismiss();
                    }
                };
                membersDialog.setCanceledOnTouchOutside(false);
                membersDialog.show();
                break;
            case R.id.ll_my_collection:

                if (!BasePreferences.getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }

                startActivity(new Intent(getContext(), CollectionActivity.class));
                break;
            case R.id.ll_my_wine_bean:
                if (!BasePreferences.getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getContext(), WineBeanActivity.class));
                break;
            // All five order rows open MyOrderActivity and differ only in the TITLE extra: all
            // orders, awaiting payment, awaiting shipment, awaiting receipt and awaiting review.
            case R.id.ll_all_order:
                if (!BasePreferences.getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("TITLE","全部订单"));
                break;
            case R.id.ll_dfk:
                if (!BasePreferences.getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("TITLE","待付款"));
                break;
            case R.id.ll_dfh:
                if (!BasePreferences.getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("TITLE","待发货"));
                break;
            case R.id.ll_dsh:
                if (!BasePreferences.getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("TITLE","待收货"));
                break;
            case R.id.ll_dpj:
                if (!BasePreferences.getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("TITLE","待评价"));
                break;
            case R.id.ll_service:
                if (!BasePreferences.getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                startActivity(new Intent(getContext(), ServiceActivity.class));
                break;
            // Opens a fixed web page with a generic VIEW intent, leaving the choice of browser or
            // map app to the system; no login is needed.
            case R.id.ll_nearest:
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                String url = "http://yuntu.amap.com/share/r6fy6f";
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                startActivity(intent);

                break;
            case R.id.ll_invite_friend:    //  邀请好友
                if (!BasePreferences.getIsLogin()){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }

                // Invite dialog. Each platform button checks login again, since it runs later than
                // the check above, and calls share with that button's index; the dialog is
                // dismissed only after a share starts.
                ShareDialog shareDialog = new ShareDialog(getContext()) {
                    @Override
                    protected void onCancel() {
                        dismiss();
                    }

                    @Override
                    protected void onWeChatFriends() {

                        if (!BasePreferences.getIsLogin()){
                            UtilToast.show(getContext(),"请先登录注册");
                        }else {
                            // Index 3 goes to wechatmoments and index 4 goes to weixin, following
                            // the share switch below.
                            share(3);
                            dismiss();
                        }
                    }

                    @Override
                    protected void onWeChat() {

                        if (!BasePreferences.getIsLogin()){
                            UtilToast.show(getContext(),"请先登录注册");
                        }else {
                            share(4);
                            dismiss();
                        }
                    }

                    @Override
                    protected void onSina() {
                        if (!BasePreferences.getIsLogin()){
                            UtilToast.show(getContext(),"请先登录注册");
                        }else {
                            share(0);
                            dismiss();
                        }
                    }

                    @Override
                    protected void onQzone() {
                        if (!BasePreferences.getIsLogin()){
                            UtilToast.show(getContext(),"请先登录注册");
                        }else {
                            share(2);
                            dismiss();
                        }

                    }

                    @Override
                    protected void onQQ() {
                        if (!BasePreferences.getIsLogin()){
                            UtilToast.show(getContext(),"请先登录注册");
                        }else {
                            share(1);
                            dismiss();
                        }
                    }

                    @Override
                    protected void onCopyAddress() {

                        // Copies the same per-user link the share helpers send, with the stored
                        // UID appended, as a raw URI clip; this action has no login check of its
                        // own.
                        ClipData myClip = ClipData.newRawUri("text", Uri.parse("https://shop.example/index.php/Api/Qr/index?uid="+BasePreferences.readUID()));
                        myClipboard.setPrimaryClip(myClip);

                        UtilToast.show(getContext(),"复制成功");


                        dismiss();
                    }
                };
                shareDialog.show();

                break;
            default:
                break;
        }
    }

    /**
     * Handler.Callback for messages posted by this fragment's own PlatformActionListener methods:
     * only what == 1, set by onError, shows a failure toast. Returning false reports the message
     * as not fully handled.
     */
    @Override
    public boolean handleMessage(Message message) {

        if (message.what == 1){
            Toast.makeText(getContext(),"分享失败",Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Posts the result through UIHandler with this fragment as the callback. Only arg1, arg2 and
     * obj are set and what keeps its default 0, so handleMessage shows nothing for it.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> map) {

        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg,this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg,this);
    }

    /**
     * what = 0 is not matched in handleMessage, so a cancel shows no toast.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg,this);
    }

    /**
     * Every share helper sends the same fixed title, text and icon and a link built from the
     * stored UID, and reports the outcome to platformActionListener rather than to this fragment.
     */
    private void weixin() { //微信分享
        BaseApplication.shareAction.shareWX(getContext(),shareTitle,shareMsg,shareIconUrl,"https://shop.example/index.php/Api/Qr/index?uid="+BasePreferences.readUID(), 4, platformActionListener);
    }

    private void wechatmoments() { //朋友圈
        BaseApplication.shareAction.shareWXF(getContext(),shareTitle,shareMsg,shareIconUrl, "https://shop.example/index.php/Api/Qr/index?uid="+BasePreferences.readUID(), 4, platformActionListener);
    }

    private void qzone() {   // 空间
        BaseApplication.shareAction.shareQzone(getContext(),shareTitle,shareMsg,shareIconUrl,"https://shop.example/index.php/Api/Qr/index?uid="+BasePreferences.readUID(),platformActionListener);
    }

    private void qq() {   // QQ好友
        BaseApplication.shareAction.shareQQ(getContext(),shareTitle,shareMsg, shareIconUrl,"https://shop.example/index.php/Api/Qr/index?uid="+BasePreferences.readUID(), platformActionListener);
    }

   private void sinaweibo() {   // sina微博
       BaseApplication.shareAction.shareSina(getContext(),shareTitle,shareMsg, shareIconUrl,"https://shop.example/index.php/Api/Qr/index?uid="+BasePreferences.readUID(), platformActionListener);
    }


    /**
     * Maps a dialog index to a share helper: 0 to sinaweibo, 1 to qq, 2 to qzone, 3 to
     * wechatmoments and 4 to weixin.
     */
    private void share(int which) {

        switch (which) {

            case 0:
                sinaweibo();
                break;

            case 1:
                qq();
                break;
            case 2:
                qzone();
                break;

            case 3:   //分享朋友圈
                wechatmoments();
                break;
            case 4:  // 微信好友
                weixin();
                break;
            // For an index outside 0–4, getPlatform returns an empty name; this branch looks up
            // that platform and sets this fragment as its listener, but starts no share.
            default:
                Platform platform = ShareSDK.getPlatform(getContext(), getPlatform(which));
                platform.setPlatformActionListener(this); // 设置分享事件回调
                break;
        }
    }
    /**
     * Index-to-name table using the same order as share; any other index leaves the empty string.
     */
    private String getPlatform(int pos) {
        String platform = "";
        switch (pos) {
            case 0:
                platform = "SinaWeibo";
                break;
            case 1:
                platform = "QQ";
                break;
            case 2:
                platform = "QZone";
                break;
            case 3:
                platform = "WechatMoments";
                break;
            case 4:
                platform = "Wechat";
                break;
        }
        return platform;
    }

    /**
     * Profile request. On success it fills the header and order badges; on failure it shows the
     * server's message as a toast.
     */
    private GetMyInfo getMyInfo = new GetMyInfo(new AsyCallBack<GetMyInfo.MyInfo>() {
        @Override
        public void onSuccess(String toast, int type, GetMyInfo.MyInfo info) throws Exception {
            MyFragment.this.info = info;
            // Login is checked again because the user may have logged out while the request was in
            // flight; the else branch then clears what the logged-in path would show.
            if (BasePreferences.getIsLogin()){
                // Loads the avatar into img_photo with the default avatar as fallback; the + ""
                // turns a null avatar into the text "null" instead of passing null.
                BaseApplication.UtilAsyncListBitmap.get(info.avatar + "", img_photo, R.mipmap.avatar);
                tv_nickname.setText(info.nickname);
                tv_score.setVisibility(View.VISIBLE);
                tv_score.setText("积分："+info.integral);
            img_level.setVisibility(View.VISIBLE);

            // Chains the level request after every successful profile load, so opening the page
            // while logged in sends it twice: once from onCreateView and once here.
            getUserLevel.uid = BasePreferences.readUID();
            getUserLevel.execute(getContext());

            // Level strings "1" to "9" pick the matching badge image; for example "3" selects
            // level3. Any other value leaves the badge image as it was, though it is still made
            // visible above.
            if (MyFragment.this.info.level.equals("1")){
                img_level.setImageResource(R.mipmap.level1);
            }else if (MyFragment.this.info.level.equals("2")){
                img_level.setImageResource(R.mipmap.level2);
            }else if (MyFragment.this.info.level.equals("3")){
                img_level.setImageResource(R.mipmap.level3);
            }else if (MyFragment.this.info.level.equals("4")){
                img_level.setImageResource(R.mipmap.level4);
            }else if (MyFragment.this.info.level.equals("5")){
                img_level.setImageResource(R.mipmap.level5);
            }else if (MyFragment.this.info.level.equals("6")){
                img_level.setImageResource(R.mipmap.level6);
            }else if (MyFragment.this.info.level.equals("7")){
                img_level.setImageResource(R.mipmap.level7);
            }else if (MyFragment.this.info.level.equals("8")){
                img_level.setImageResource(R.mipmap.level8);
            }else if (MyFragment.this.info.level.equals("9")){
                img_level.setImageResource(R.mipmap.level9);
            }
            // Each count is compared as text: "0" hides its badge, and any other string, such as
            // "2", is shown as it is.
            if (!info.obligation.equals("0")){
                tv_obligation.setText(info.obligation);
                Log.e("dr","sdgsgsgsdagsd");
                tv_obligation.setVisibility(View.VISIBLE);
            }else {

                tv_obligation.setVisibility(View.INVISIBLE);
            }
            if (!info.shipments.equals("0")){
                tv_shipments.setText(info.shipments);
                tv_shipments.setVisibility(View.VISIBLE);
            }else {

                tv_shipments.setVisibility(View.INVISIBLE);
            }
            if (!info.delivery.equals("0")){
                tv_delivery.setText(info.delivery);
                tv_delivery.setVisibility(View.VISIBLE);
            }else {

                tv_delivery.setVisibility(View.INVISIBLE);
            }
            if (!info.evaluate.equals("0")){
                tv_evaluate.setText(info.evaluate);
                tv_evaluate.setVisibility(View.VISIBLE);
            }else {

                tv_evaluate.setVisibility(View.INVISIBLE);
            }
            }else {
                // Logged out by the time the response arrived: hide the badges and clear and hide
                // the points label; avatar and nickname are left untouched.
                tv_obligation.setVisibility(View.INVISIBLE);
                tv_shipments.setVisibility(View.INVISIBLE);
                tv_delivery.setVisibility(View.INVISIBLE);
                tv_evaluate.setVisibility(View.INVISIBLE);
                tv_score.setText("");
                tv_score.setVisibility(View.INVISIBLE);
            }
        }

        // The server's message is shown as it is, and the views keep their previous state.
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(getContext(),toast);
        }
    });
}
