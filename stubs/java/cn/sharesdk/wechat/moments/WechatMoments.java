/* Stand-in for ShareSDK's WechatMoments platform (MobTech, not served): its name, as OnekeyShare.setPlatform takes it. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
