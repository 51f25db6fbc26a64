/*
 * Sends shares through ShareSDK to QQ, QQ Zone, WeChat chat, WeChat Moments and Sina Weibo.
 * Creating an instance initialises the SDK with the given context. Each share method fills that
 * platform's ShareParams, looks the platform up by its NAME, attaches the caller's
 * PlatformActionListener and calls share, and the listener receives the outcome.
 */
package com.lc.xiaojiuwo.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享操作的封装
 */
public class ShareAction {
    private Context context;

    /**
     * 构造,用以初始化第三方的SDK
     */
    public ShareAction(Context context) {
        this.context = context;
        ShareSDK.initSDK(context, "YOUR_SHARESDK_APP_KEY");
    }

    /**
     * QQ--分享图片
     */
    public void shareQQImage(Context context, String title, String url,
                             String text, String imageUrl,
                             PlatformActionListener platformActionListener) {
        // The params carry only share type 2 and the image URL.
        QQ.ShareParams sp = new QQ.ShareParams();
        // 分享类型: 图片
        sp.setShareType(2);
        sp.setImageUrl(imageUrl);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener);
        qq.share(sp);
    }

    /**
     * QQ分享
     *
     * @param title                  应用标题
     * @param mText                  内容
     * @param mIconUrl               网络图片路径
     * @param mTitleUrl              启动应用的url或则h5的url
     */
    public void shareQQ(Context context, String title, String mText, String mIconUrl, String mTitleUrl, PlatformActionListener platformActionListener) {
        // Share type 4 sends a titled link: tapping the title opens mTitleUrl, mText is the body
        // and mIconUrl is the picture.
        QQ.ShareParams sp = new QQ.ShareParams();
        // 分享类型: 网页
        sp.setShareType(4);
        sp.setTitle(title);
        sp.setTitleUrl(mTitleUrl);
        sp.setText(mText);
        sp.setImageUrl(mIconUrl);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener);
        qq.share(sp);
    }

    /**
     * QQ空间的分享
     *
     * @param title                  应用标题
     * @param mText                  内容
     * @param mIconUrl               网络图片路径
     * @param mTitleUrl              启动应用的url或则h5的url
     */
    public void shareQzone(Context context, String title, String mText, String mIconUrl, String mTitleUrl, PlatformActionListener platformActionListener) {
        // No share type is set here. The title and title URL are reused as the site name and site
        // URL, so the same link appears both as the title target and as the source site.
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(mTitleUrl);
        sp.setText(mText);
        sp.setImageUrl(mIconUrl);
        sp.setSite(title);
        sp.setSiteUrl(mTitleUrl);

        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(platformActionListener);
        qzone.share(sp);
    }

    /**
     * 微信分享
     *
     * @param title                  应用标题
     * @param mText                  内容
     * @param mIconUrl               网络图片路径
     * @param mTitleUrl              启动应用的url或则h5的url
     * @param single                 未使用
     */
    public void shareWX(Context context, String title, String mText, String mIconUrl, String mTitleUrl, int single, PlatformActionListener platformActionListener) {
        // WeChat takes the link through setUrl, whereas the QQ methods use setTitleUrl.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        // 分享类型: 网页
        sp.setShareType(4);
        sp.setTitle(title);
        sp.setText(mText);
        sp.setImageUrl(mIconUrl);
        sp.setUrl(mTitleUrl);

        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        wx.setPlatformActionListener(platformActionListener);
        wx.share(sp);
    }

    /**
     * 微信朋友圈
     *
     * @param title                  应用标题
     * @param mText                  内容
     * @param mIconUrl               网络图片路径
     * @param mTitleUrl              启动应用的url或则h5的url
     * @param single                 未使用
     */
    public void shareWXF(Context context, String title, String mText, String mIconUrl, String mTitleUrl, int single, PlatformActionListener platformActionListener) {
        // Same fields as shareWX, but sent to the Moments platform rather than a chat.
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        // 分享类型: 网页
        sp.setShareType(4);
        sp.setTitle(title);
        sp.setText(mText);
        sp.setImageUrl(mIconUrl);
        sp.setUrl(mTitleUrl);

        Platform wx = ShareSDK.getPlatform(WechatMoments.NAME);
        wx.setPlatformActionListener(platformActionListener);
        wx.share(sp);
    }


    public void shareSina(Context context, String title, String text, String imgUrl, String titleUrl, PlatformActionListener platformActionListener) {
        // No share type is set; the Weibo params get the title, title URL, text and image URL as
        // given.
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(titleUrl);
        sp.setText(text);
        sp.setImageUrl(imgUrl);
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(platformActionListener);
        sina.share(sp);
    }

}
