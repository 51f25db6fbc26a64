// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments platform (see the stand-in cn.sharesdk.framework.Platform).
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public static class ShareParams extends Platform.ShareParams {
    }

    private WechatMoments() {
        super(NAME);
    }
}
