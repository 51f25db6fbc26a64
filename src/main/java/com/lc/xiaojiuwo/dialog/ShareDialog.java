/*
 * Bottom share sheet. The constructor inflates the layout, sizes the window and anchors it to the
 * bottom, shows it, and then binds the option rows. Each bound row maps to one abstract callback,
 * so the subclass decides what sharing, copying or cancelling does, including whether to dismiss.
 * Because the constructor calls show(), creating an instance displays it.
 */
package com.lc.xiaojiuwo.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lc.xiaojiuwo.R;

/**
 * 注释：分享弹框
 */

public abstract class ShareDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout ll_friend;
    private LinearLayout ll_wechat;
    private LinearLayout ll_copy;
    private LinearLayout ll_qq;
    private LinearLayout ll_qqzone;
    private LinearLayout ll_weibo;
    private LinearLayout ll_cancel_share;

    public ShareDialog(Context context) {
        super(context);

        this.setContentView(R.layout.dialog_share);

        // Outside taps and the back key close the sheet without going through onCancel.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        // MATCH_PARENT width with BOTTOM gravity stretches the sheet across the bottom of the
        // screen, and WRAP_CONTENT keeps its height to the layout's rows.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        show();

        // Listeners are attached after show(). The views already exist because the content view
        // was set first, so findViewById finds them here.
        initView();
    }

    /**
     * Each row found here registers this dialog as its click listener, so every tap on them
     * arrives in onClick.
     */
    private void initView() {
        ll_friend = (LinearLayout) findViewById(R.id.ll_friend);
        ll_friend.setOnClickListener(this);

        ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
        ll_wechat.setOnClickListener(this);

        ll_copy = (LinearLayout) findViewById(R.id.ll_copy);
        ll_copy.setOnClickListener(this);

        ll_qqzone = (LinearLayout) findViewById(R.id.ll_qqzone);
        ll_qqzone.setOnClickListener(this);

        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        ll_qq.setOnClickListener(this);

        ll_cancel_share = (LinearLayout) findViewById(R.id.ll_cancel_share);
        ll_cancel_share.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_wechat:
                //微信
                onWeChat();
                break;
            case R.id.ll_friend:
                //微信朋友
                onWeChatFriends();
                break;
            case R.id.ll_qq:
                //QQ
                onQQ();
                break;
            case R.id.ll_qqzone:
                //QQ空间
                onQzone();
                break;
            case R.id.ll_copy:
                //复制地址到粘贴板
                onCopyAddress();
                break;
            case R.id.ll_cancel_share:
                //取消
                onCancel();
                break;
        }
    }

    /**
     * 微信
     */
    protected abstract void onWeChat();

    /**
     * 微信朋友
     */
    protected abstract void onWeChatFriends();

    /**
     * 新浪微博
     */
    protected abstract void onSina();

    /**
     * QQ
     */
    protected abstract void onQQ();

    /**
     * QQ空间
     */
    protected abstract void onQzone();

    /**
     * 取消
     */
    protected abstract void onCancel();

    /**
     * 复制地址到粘贴板
     */
    protected abstract void onCopyAddress();

}
